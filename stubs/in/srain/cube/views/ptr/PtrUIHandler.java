// Stand-in for ultra-pull-to-refresh's PtrUIHandler, load-more fork (not served): what a header or footer hears of the pull.
package in.srain.cube.views.ptr;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

public interface PtrUIHandler {
    void onUIRefreshBegin(PtrFrameLayout frame);

    /** isHeader: a refresh (true) or a load-more (false) ended. */
    void onUIRefreshComplete(PtrFrameLayout frame, boolean isHeader);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
