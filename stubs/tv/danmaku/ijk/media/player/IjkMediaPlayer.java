// Stand-in for ijkplayer's IjkMediaPlayer (ijkplayer is not served, and its native engine can't run here): a plain player
// with no media engine. It keeps the source and the play state, is ready at once, and its position is the time played;
// it decodes nothing, so the duration stays unknown (0).
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

public class IjkMediaPlayer implements IMediaPlayer {
    private OnPreparedListener mOnPreparedListener;
    private String mDataSource;
    private boolean mPlaying;
    private long mPosition;
    private long mStartedAt;

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setDataSource(String path) {
        mDataSource = path;
    }

    public void prepareAsync() {
        if (mDataSource == null) {
            throw new IllegalStateException("no data source");
        }
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public void start() {
        if (!mPlaying) {
            mPlaying = true;
            mStartedAt = SystemClock.uptimeMillis();
        }
    }

    public void pause() {
        mPosition = getCurrentPosition();
        mPlaying = false;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void seekTo(long msec) {
        mPosition = msec;
        mStartedAt = SystemClock.uptimeMillis();
    }

    public long getCurrentPosition() {
        return mPosition + (mPlaying ? SystemClock.uptimeMillis() - mStartedAt : 0);
    }

    public long getDuration() {
        return 0;
    }

    /** Nothing draws on the surface or sounds: there is no engine. */
    public void setSurface(Surface surface) {
    }

    /**
     * The volume is ignored here, whereas IjkMediaPlayer sets the output volume.
     */
    public void setVolume(float leftVolume, float rightVolume) {
    }

    /**
     * This stub only pauses and drops the listener, so the player still answers later calls;
     * IjkMediaPlayer frees its native player and throws IllegalStateException on later calls.
     */
    public void release() {
        pause();
        mOnPreparedListener = null;
    }
}
