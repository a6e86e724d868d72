/*
 * Customises the library's classic pull-to-refresh footer by overwriting its title text at each
 * stage: while refreshing, after completion, and during the drag, where it says whether letting go
 * will start a refresh.
 */
package com.valladex.mks.drawermenu.coupon;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class MyLoadingFooter extends PtrClassicDefaultFooter implements PtrUIHandler {

    public MyLoadingFooter(Context context) {
        super(context);
    }

    public MyLoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLoadingFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // super runs first, so the text set on the next line replaces whatever the default footer
        // shows for this stage.
        super.onUIRefreshBegin(frame);
        mTitleTextView.setText("刷新中");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame, boolean isHeader) {
        super.onUIRefreshComplete(frame, isHeader);
        mTitleTextView.setText("刷新完成");
    }

    /**
     * Compares the current pull distance with the frame's refresh threshold, and only changes the
     * text while the status is PTR_STATUS_PREPARE. Below the threshold it shows the pull-up
     * prompt; above it, with the finger still down, it shows the release prompt. With a threshold
     * of 120 px, 80 px gives the pull prompt and 150 px while touched gives the release prompt;
     * exactly 120 changes nothing.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        int mOffsetToRefresh = frame.getOffsetToRefresh();
        int currentPos = ptrIndicator.getCurrentPosY();
        ptrIndicator.getLastPosY();
        if(currentPos < mOffsetToRefresh) {
            if(status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                mTitleTextView.setText("上拉可以刷新");
            }

        } else if(currentPos > mOffsetToRefresh && isUnderTouch) {
            if(status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                mTitleTextView.setText("释放立即刷新");
            }
        }
        // The superclass runs after the text is set, so any text it writes for the same event
        // replaces the text chosen above.
        super.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
    }
}
