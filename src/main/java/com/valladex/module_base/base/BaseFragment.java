/*
 * Base Fragment for the MVP screens: inflates layoutRes, builds the presenter once the view
 * exists, and ties request cancellation and presenter detach to the view's lifetime rather than
 * the Fragment's.
 */
package com.valladex.module_base.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.util.EventBusUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Fragment 基类：视图建好后创建 presenter 再回调 onViewReallyCreated；
 * 视图销毁时取消请求、解除视图和 EventBus 注册
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseImpl {
    protected P mPresenter;
    /**
     * Root view from onCreateView; findView relies on it, so it works only from onCreateView on.
     */
    private View mRootView;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    protected abstract int layoutRes();

    protected abstract P createPresenter();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(layoutRes(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is made each time the view is recreated, e.g. after returning from the
        // back stack.
        mPresenter = createPresenter();
        onViewReallyCreated(view);
    }

    /**
     * Hook for subclasses; the view and mPresenter are both ready here.
     */
    protected void onViewReallyCreated(View view) {
    }

    public View findView(int id) {
        return mRootView.findViewById(id);
    }

    @Override
    public boolean addDisposable(Disposable disposable) {
        return mDisposables.add(disposable);
    }

    @Override
    public void disposeCancel() {
        // clear, not dispose, so a recreated view can add new subscriptions to the same container.
        mDisposables.clear();
    }

    @Override
    public void onDestroyView() {
        disposeCancel();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        EventBusUtils.unregister(this);
        super.onDestroyView();
    }
}
