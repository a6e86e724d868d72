// Stand-in for ijkplayer's IMediaPlayer (ijkplayer is not served, and its native engine can't run here): the listener the app's JiaoZi engine uses.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    void start();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }
}
