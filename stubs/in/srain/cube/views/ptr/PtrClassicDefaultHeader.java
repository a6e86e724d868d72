// Stand-in for ultra-pull-to-refresh's PtrClassicDefaultHeader, load-more fork (not served): a line of text that tells
// the state of the pull (pull, release, loading, done).
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * This stub shows only a centred line of text, while the library's classic header also draws an
 * arrow, a progress spinner and the time of the last update.
 */
public class PtrClassicDefaultHeader extends FrameLayout implements PtrUIHandler {
    protected TextView mTitleTextView;
    /** The texts for: pulled less than needed, enough to start, loading, done. */
    String[] mTexts = {"下拉刷新", "释放立即刷新", "正在刷新...", "刷新完成"};

    public PtrClassicDefaultHeader(Context context) {
        this(context, null);
    }

    public PtrClassicDefaultHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicDefaultHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(0xFF666666);
        mTitleTextView.setGravity(Gravity.CENTER);
        addView(mTitleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mTitleTextView.setText(mTexts[2]);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame, boolean isHeader) {
        mTitleTextView.setText(mTexts[3]);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            mTitleTextView.setText(mTexts[ptrIndicator.getCurrentPosY() < frame.getOffsetToRefresh() ? 0 : 1]);
        }
    }
}
