// Stand-in for ultra-pull-to-refresh's PtrFrameLayout, load-more fork (not served; the served ultra-ptr 1.0.11 has no
// load-more and keeps its header's text private): pulled down at the content's top it refreshes, pulled up at the content's
// end it loads more. The header or footer grows with the pull, stays out while the handler works and closes after
// refreshComplete().
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PtrFrameLayout extends LinearLayout {
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    protected PtrClassicDefaultHeader mHeader;
    protected PtrClassicDefaultHeader mFooter;
    private View mContent;
    private PtrDefaultHandler2 mPtrHandler;
    private final PtrIndicator mIndicator = new PtrIndicator();
    private final int mTouchSlop;
    private final int mHeaderHeight;
    private float mResistance = 1.7f;
    private float mRatioOfHeaderHeightToRefresh = 1.2f;
    private int mDurationToClose = 200;
    private int mDurationToCloseHeader = 1000;
    private boolean mKeepHeaderWhenRefresh = true;
    private boolean mPullToRefresh;
    private boolean mDisableWhenHorizontalMove;
    private byte mStatus = PTR_STATUS_INIT;
    /** true: the header (refresh) is pulled; false: the footer (load more). */
    private boolean mAtTop = true;
    private float mDownX;
    private float mDownY;
    private final Runnable mReset = new Runnable() {
        @Override
        public void run() {
            mStatus = PTR_STATUS_INIT;
            move(0, false);
        }
    };

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This stub fixes the header height at 50 dp, while the library takes it from the measured
        // header view, so there getOffsetToRefresh follows the real header's size.
        mHeaderHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
        mContent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    public void setPtrHandler(PtrDefaultHandler2 handler) {
        mPtrHandler = handler;
    }

    public void setResistance(float resistance) {
        mResistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mRatioOfHeaderHeightToRefresh = ratio;
    }

    /** How long a pull released short of the refresh offset stays before it closes. */
    public void setDurationToClose(int duration) {
        mDurationToClose = duration;
    }

    /** How long the header or footer shows its done text after refreshComplete(). */
    public void setDurationToCloseHeader(int duration) {
        mDurationToCloseHeader = duration;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        mKeepHeaderWhenRefresh = keep;
    }

    /** true: the work starts as soon as the pull reaches the offset; false: when the finger is lifted there. */
    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    public int getOffsetToRefresh() {
        return (int) (mHeaderHeight * mRatioOfHeaderHeightToRefresh);
    }

    /** Refreshes as a pull would; also while the last refresh or load-more still shows its done text. */
    public void autoRefresh() {
        if ((mStatus == PTR_STATUS_INIT || mStatus == PTR_STATUS_COMPLETE) && mPtrHandler != null) {
            removeCallbacks(mReset);
            mReset.run();
            mAtTop = true;
            begin();
        }
    }

    public void refreshComplete() {
        if (mStatus == PTR_STATUS_LOADING) {
            mStatus = PTR_STATUS_COMPLETE;
            (mAtTop ? mHeader : mFooter).onUIRefreshComplete(this, mAtTop);
            postDelayed(mReset, mDurationToCloseHeader);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            if (mStatus == PTR_STATUS_PREPARE || mStatus == PTR_STATUS_COMPLETE) {
                removeCallbacks(mReset);
                mReset.run();
            }
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mStatus == PTR_STATUS_PREPARE || startPull(ev)) {
                    float dy = ev.getY() - mDownY;
                    move((int) (Math.max(0, mAtTop ? dy : -dy) / mResistance), true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mStatus == PTR_STATUS_PREPARE) {
                    if (mIndicator.getCurrentPosY() >= getOffsetToRefresh()) {
                        begin();
                    } else {
                        // In this stub the header waits mDurationToClose and then snaps shut,
                        // while the library scrolls it back over that many milliseconds.
                        postDelayed(mReset, mDurationToClose);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** A pull starts when the finger has moved far enough down at the content's top, or up at its end. */
    private boolean startPull(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (mPtrHandler == null || mStatus != PTR_STATUS_INIT || Math.abs(dy) <= mTouchSlop
                || mDisableWhenHorizontalMove && Math.abs(dx) > Math.abs(dy)) {
            return false;
        }
        mAtTop = dy > 0;
        if (mAtTop ? mPtrHandler.checkCanDoRefresh(this, mContent, mHeader)
                : mPtrHandler.checkCanDoLoadMore(this, mContent, mFooter)) {
            mStatus = PTR_STATUS_PREPARE;
            return true;
        }
        return false;
    }

    private void move(int pos, boolean underTouch) {
        mIndicator.setCurrentPos(pos);
        PtrClassicDefaultHeader view = mAtTop ? mHeader : mFooter;
        view.onUIPositionChange(this, underTouch, mStatus, mIndicator);
        view.getLayoutParams().height = pos;
        view.setVisibility(pos > 0 ? VISIBLE : GONE);
        view.requestLayout();
        if (mPullToRefresh && underTouch && mStatus == PTR_STATUS_PREPARE && pos >= getOffsetToRefresh()) {
            begin();
        }
    }

    private void begin() {
        mStatus = PTR_STATUS_LOADING;
        move(mKeepHeaderWhenRefresh ? mHeaderHeight : 0, false);
        PtrClassicDefaultHeader view = mAtTop ? mHeader : mFooter;
        view.onUIRefreshBegin(this);
        if (mAtTop) {
            mPtrHandler.onRefreshBegin(this);
        } else {
            mPtrHandler.onLoadMoreBegin(this);
        }
    }
}
