/*
 * Weak link from a presenter to its view; getView returns null before attachView and after
 * detachView, so callers must check it.
 */
package com.valladex.module_base.base;

import java.lang.ref.WeakReference;

/**
 * Presenter 基类：持有视图的弱引用，页面销毁后 getView() 返回 null
 */
public class BasePresenter<V> {
    private WeakReference<V> mView;

    protected void attachView(V view) {
        mView = new WeakReference<>(view);
    }

    public void detachView() {
        if (mView != null) {
            mView.clear();
        }
    }

    public V getView() {
        return mView == null ? null : mView.get();
    }
}
