/*
 * Membership rights page: a cover-flow pager of seven identical card images above a list of three
 * rights texts. initView takes the ViewPager out of its PagerContainer, and initData fills both
 * adapters. The container's selection listener feeds the chosen page index into mCardCount, then
 * calls initTextData. The showTransformer intent extra chooses between cover-flow scaling and a
 * plain 30px page margin.
 */
package com.valladex.module_home.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valladex.module_base.base.BaseActivity;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_home.R;
import com.valladex.module_home.adapter.MyPagerAdapter;
import com.valladex.module_home.adapter.RcVipRightsAdapter;
import com.valladex.module_home.ui.coverflow.CoverFlow;
import com.valladex.module_home.ui.coverflow.PagerContainer;
import com.valladex.module_home.ui.coverflow.SelectPositonListener;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/vip/rights")
public class VipRightsActivity extends BaseActivity {
    private QMUITopBar mQMUITopBar;
    private ImageView mIvBarBack;
    private TextView mTvBarTitle;
    private ViewPager mPager;
    private PagerContainer mContainer;
    private RecyclerView mRcRightsDetail;
    private RcVipRightsAdapter mRcVipRightsAdapter;

    @Override
    protected int layoutRes() {
        return R.layout.activity_vip_rights;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mQMUITopBar = findViewById(R.id.top_bar);
        mContainer = findViewById(R.id.pager_container);
        mPager = mContainer.getViewPager();
        mRcRightsDetail = findViewById(R.id.rv_rights_detail);
    }

    private List<Integer> lists = new ArrayList<>();
    /**
     * Selected card index kept as a string, starting at "0". It is converted back with
     * Integer.parseInt wherever it is used.
     */
    private String mCardCount = "0";
    private ArrayList<String> mDatas = new ArrayList<>();

    @Override
    protected void initData() {
        initTopBar(mQMUITopBar, "会员权益");

        mRcRightsDetail.setLayoutManager(new LinearLayoutManager(this));

        ArrayList<String> list = new ArrayList<>();
        list.add("在云锦坊各连锁店一次性消费满3万元，即可办理凤凰卡卡1张");
        list.add("在云锦坊各连锁店一次性消费满3万元，即可办理凤凰卡卡1张");
        list.add("在云锦坊各连锁店一次性消费满3万元，即可办理凤凰卡卡1张");
        mRcVipRightsAdapter = new RcVipRightsAdapter(R.layout.rc_item_rights_detail, list);
        mRcRightsDetail.setAdapter(mRcVipRightsAdapter);
        // Clearing first keeps a repeated initData from stacking extra pages.
        lists.clear();
        lists.add(R.drawable.vip_interests_bg_small);
        lists.add(R.drawable.vip_interests_bg_small);
        lists.add(R.drawable.vip_interests_bg_small);
        lists.add(R.drawable.vip_interests_bg_small);
        lists.add(R.drawable.vip_interests_bg_small);
        lists.add(R.drawable.vip_interests_bg_small);
        lists.add(R.drawable.vip_interests_bg_small);
        ViewPager pager = mContainer.getViewPager();
        MyPagerAdapter adapter = new MyPagerAdapter(mContext, lists);
        pager.setAdapter(adapter);
        pager.setClipChildren(false);
        // A limit of 15 is above the seven pages, so every page stays attached. With clipChildren
        // off, neighbouring cards stay drawn beside the current one.
        pager.setOffscreenPageLimit(15);
        boolean showTransformer = getIntent().getBooleanExtra("showTransformer", false);
        // Selecting page 3 stores "3" and then calls initTextData.
        mContainer.setSelectPositon(new SelectPositonListener() {
            @Override
            public void onSelectItem(int position) {
                mCardCount = position+"";
                initTextData();
            }
        });
        // On first entry mCardCount is "0", so the pager starts on the first card.
        mPager.setCurrentItem(Integer.parseInt(mCardCount));

        if (showTransformer) {
            // The cover-flow transform scales side cards by the 0.3 factor and spaces pages by the
            // pager_margin dimension.
            new CoverFlow.Builder().with(pager)
                    .scale(0.3f)
                    .pagerMargin(getResources().getDimensionPixelSize(R.dimen.pager_margin))
                    .spaceSize(0f)
                    .build();
        } else {
            pager.setPageMargin(30);
        }
    }

    private void initTextData() {
        // Converts the stored index back to an int and compares it with the size of mDatas before
        // using it as an index.
        int count = Integer.parseInt(mCardCount);
        if (mDatas.size() > count){
        }
    }
}
