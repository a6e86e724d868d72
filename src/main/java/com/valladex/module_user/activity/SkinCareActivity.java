/*
 * Shows the skin-care habits screen: it inflates its layout, creates a SkinCarePresenter bound to
 * this view, and sets the top bar title. Of the declared views, initView looks up only the top
 * bar, and onRequestSuccessData takes no action on any data it receives.
 */
package com.valladex.module_user.activity;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valladex.module_base.base.BaseActivity;
import com.valladex.module_user.R;
import com.valladex.module_user.presenter.SkinCarePresenter;
import com.valladex.module_user.view.SkinCareView;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * Registers this activity with ARouter under this path so it can be opened by path string.
 */
@Route(path = "/user/skin_care")
public class SkinCareActivity extends BaseActivity<SkinCarePresenter> implements SkinCareView {
    private QMUITopBar mQMUITopBar;

    private TextView mTvAllergicHistory;
    private TextView mTvAllergy;
    private TextView mTvBeautyWay;
    private TextView mTvCleansing;
    private TextView mTvCosmetic;
    private TextView mTvDietaryLike;
    private TextView mTvDoneMakeup;
    private TextView mTvMakeup;
    private TextView mTvUsed_brands;

    @Override
    protected int layoutRes() {
        return R.layout.activity_skin_care;
    }

    @Override
    protected SkinCarePresenter createPresenter() {
        return new SkinCarePresenter(this);
    }

    @Override
    protected void initView() {
        // Only the top bar is looked up; the text view fields keep their default null.
        mQMUITopBar = findViewById(R.id.top_bar);
    }

    @Override
    protected void initData() {
        initTopBar(mQMUITopBar,"护肤习惯");
    }

    @Override
    public void onRequestSuccessData(Object data) {

    }


}
