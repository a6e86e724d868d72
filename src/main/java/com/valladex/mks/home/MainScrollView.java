/*
 * Forwards every scroll change to one listener with the new vertical offset and the current
 * hasHttp flag. Callers set that flag directly, since the view never changes it.
 */
package com.valladex.mks.home;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.widget.NestedScrollView;

/**
 * 首页的滚动视图：滚动时告诉监听者滚动位置，以及首页数据是否已经取到
 */
public class MainScrollView extends NestedScrollView {
    public boolean hasHttp;
    private OnScrollListener mListener;

    public MainScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnScrollListener {
        void onScroll(int scrollY, Boolean hasHttp);
    }

    /**
     * Holds a single listener; setting another replaces it, and null stops the callbacks.
     */
    public void setScrolListener(OnScrollListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScroll(t, hasHttp);
        }
    }
}
