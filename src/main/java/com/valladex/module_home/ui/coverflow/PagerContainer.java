/*
 * Finds its ViewPager once inflation ends and listens to its page changes. Both touch methods feed
 * watchTap, which recognises a tap from the down and up points and maps its x against the pager's
 * edges to a page. onTouchEvent also redirects touches beside the pager into the pager, in the
 * pager's own coordinates.
 */
package com.valladex.module_home.ui.coverflow;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 封面流容器：包住一个比自己窄的 ViewPager（布局里的子 View），两侧的卡片露在 ViewPager 外面。
 * 在两侧滑动也翻页；点一下两侧的卡片翻到那张；报告选中的位置和被点的卡片。
 */
public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {
    private ViewPager mPager;
    private SelectPositonListener mSelectListener;
    private PageItemClickListener mItemClickListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public PagerContainer(Context context) {
        this(context, null);
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the pager draw outside its own bounds, where the side cards sit.
        setClipChildren(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // If several children are ViewPagers, the last one wins, though each gets this listener;
        // with none, mPager stays null.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ViewPager) {
                mPager = (ViewPager) getChildAt(i);
                mPager.addOnPageChangeListener(this);
            }
        }
    }

    public ViewPager getViewPager() {
        return mPager;
    }

    public void setSelectPositon(SelectPositonListener listener) {
        mSelectListener = listener;
    }

    public void setPageItemClickListener(PageItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        watchTap(ev);
        // Never intercepts, so touches on the pager itself still go to it; this only watches for
        // taps.
        return false;
    }

    /**
     * Touches beside the pager: the pager takes them as its own swipe.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPager == null) {
            return super.onTouchEvent(ev);
        }
        watchTap(ev);
        // A copy is shifted because offsetLocation changes the event it is called on, and the copy
        // is recycled once the pager has seen it.
        MotionEvent event = MotionEvent.obtain(ev);
        event.offsetLocation(-mPager.getLeft(), -mPager.getTop());
        mPager.dispatchTouchEvent(event);
        event.recycle();
        // Returning true keeps the rest of the gesture coming here, so the moves and the up also
        // reach the pager.
        return true;
    }

    private void watchTap(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mPager != null && mPager.getAdapter() != null
                && Math.abs(ev.getX() - mDownX) < mTouchSlop && Math.abs(ev.getY() - mDownY) < mTouchSlop) {
            int position = mPager.getCurrentItem();
            if (ev.getX() < mPager.getLeft()) {
                position--;
            } else if (ev.getX() > mPager.getRight()) {
                position++;
            }
            // Example: on page 0, a tap left of the pager gives -1 and is dropped with no scroll
            // and no click; on page 2 it gives 1, which is scrolled to and reported.
            if (position < 0 || position >= mPager.getAdapter().getCount()) {
                return;
            }
            mPager.setCurrentItem(position, true);
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mPager, position);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // the side cards lie outside the pager: redraw them as it scrolls
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (mSelectListener != null) {
            // This also fires when a tap moves to a side card, since watchTap goes through
            // setCurrentItem.
            mSelectListener.onSelectItem(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
