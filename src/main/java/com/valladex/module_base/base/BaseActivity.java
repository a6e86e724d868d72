/*
 * Base Activity for the MVP screens: onCreate fixes the setup order, subclasses fill in the four
 * abstract hooks, and the Activity collects the Rx subscriptions of its requests so they can be
 * cancelled together.
 */
package com.valladex.module_base.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valladex.module_base.R;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.util.EventBusUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Activity 基类：setContentView → 注入路由参数 → createPresenter → initView → initData；
 * 销毁时取消请求、解除视图和 EventBus 注册
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseImpl {
    /**
     * Set in onCreate from createPresenter; onDestroy allows for it being null.
     */
    protected P mPresenter;
    protected Context mContext;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    protected abstract int layoutRes();

    protected abstract P createPresenter();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views exist before initView runs; inject comes next, so fields filled by ARouter are set
        // before createPresenter, initView and initData read them.
        setContentView(layoutRes());
        ARouter.getInstance().inject(this);
        // Assigned before createPresenter, so a presenter built there can use mContext.
        mContext = this;
        mPresenter = createPresenter();
        initView();
        initData();
    }

    /**
     * 标题栏：标题和返回按钮
     */
    protected void initTopBar(QMUITopBar topBar, String title) {
        topBar.setTitle(title);
        // a layout shared by name with an mks screen also holds that screen's own back icon
        View mksBack = topBar.findViewById(R.id.iv_bar_back);
        if (mksBack != null) {
            mksBack.setVisibility(View.GONE);
        }
        topBar.addLeftImageButton(R.drawable.icon_nav_back_black, R.id.topbar_left_back_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public boolean addDisposable(Disposable disposable) {
        return mDisposables.add(disposable);
    }

    @Override
    public void disposeCancel() {
        // clear disposes every held subscription but leaves the container usable, unlike dispose,
        // so later addDisposable calls still work.
        mDisposables.clear();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Requests are cancelled before the presenter is detached, so no late result reaches the
        // view.
        disposeCancel();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
