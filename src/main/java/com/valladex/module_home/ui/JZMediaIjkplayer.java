/*
 * Plugs IjkMediaPlayer into JiaoZi's player. prepare() builds a new player for the current data
 * source and starts asynchronous preparation; onPrepared starts playback and tells the current
 * JiaoZi player view on the main thread. The other overrides pass their calls on to the player.
 * release() drops the player, so the null checks cover calls made both before prepare() and after
 * release().
 */
package com.valladex.module_home.ui;

import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayerManager;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * JiaoZi 播放器的 ijkplayer 内核
 */
public class JZMediaIjkplayer extends JZMediaInterface implements IMediaPlayer.OnPreparedListener {
    private IjkMediaPlayer ijkMediaPlayer;

    @Override
    public void prepare() {
        ijkMediaPlayer = new IjkMediaPlayer();
        ijkMediaPlayer.setOnPreparedListener(this);
        // currentDataSource comes from JZMediaInterface and is passed in its string form.
        ijkMediaPlayer.setDataSource(currentDataSource.toString());
        ijkMediaPlayer.prepareAsync();
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        mp.start();
        // Playback starts here at once. The view is told through JZMediaManager's main-thread
        // handler, and the current player view is looked up only when the Runnable runs, since it
        // may be gone by then.
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JZVideoPlayerManager.getCurrentJzvd() != null) {
                    JZVideoPlayerManager.getCurrentJzvd().onPrepared();
                }
            }
        });
    }

    // The player exists only once prepare() has run: JiaoZi may pause or release before that.
    @Override
    public void start() {
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return ijkMediaPlayer != null && ijkMediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.seekTo(time);
        }
    }

    @Override
    public void release() {
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.release();
            // Nulled so that later calls become no-ops and a second release() does nothing.
            ijkMediaPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        // Reports 0 when there is no player, for position and duration alike.
        return ijkMediaPlayer == null ? 0 : ijkMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return ijkMediaPlayer == null ? 0 : ijkMediaPlayer.getDuration();
    }

    @Override
    public void setSurface(Surface surface) {
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }
}
