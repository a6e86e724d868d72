/*
 * A JiaoZi standard player with one extra entry point that starts the video straight from code.
 */
package com.valladex.module_home.ui;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * 商品视频播放器：打开即播放，不弹出移动网络提示
 */
public class MyJZVideoPlayerStandard extends JZVideoPlayerStandard {

    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts the video as the start button does, without its question about mobile data.
     */
    public void myStartVideo() {
        // Starts only from the normal or error state; in any other state the call does nothing, so
        // repeated calls never restart a video already under way.
        if (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_ERROR) {
            startVideo();
        }
    }

    /**
     * Turns the playing video to fullscreen and back as the phone is turned (JiaoZi's own rule).
     */
    public static class MyJZAutoFullscreenListener extends JZVideoPlayer.JZAutoFullscreenListener {
    }
}
