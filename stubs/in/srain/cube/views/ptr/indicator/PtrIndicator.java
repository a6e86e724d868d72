// Stand-in for ultra-pull-to-refresh's PtrIndicator (the load-more fork is not served): how far the header or footer is
// pulled out, now and at the move before.
package in.srain.cube.views.ptr.indicator;

public class PtrIndicator {
    private int mCurrentPosY;
    private int mLastPosY;

    public int getCurrentPosY() {
        return mCurrentPosY;
    }

    public int getLastPosY() {
        return mLastPosY;
    }

    public void setCurrentPos(int posY) {
        mLastPosY = mCurrentPosY;
        mCurrentPosY = posY;
    }
}
