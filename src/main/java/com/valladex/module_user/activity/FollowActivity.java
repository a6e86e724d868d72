/*
 * Shows the user's paged list of followed shops in a pull-to-refresh RecyclerView and opens a
 * shop's detail page when a row is tapped. Loading goes through FollowPresenter; results come back
 * in onMyCareListBean, which appends to mDatas, updates the adapter and advances mPage for
 * load-more. Pull-to-refresh, the network-error retry and UpdateFollowShopEvent all reset mPage to
 * 1, so the next response replaces the list instead of adding to it. A full-page error view covers
 * network failures, and an in-list placeholder view appears when no items are loaded.
 */
package com.valladex.module_user.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valladex.module_base.base.BaseActivity;
import com.valladex.module_base.bean.RMyCareListBean;
import com.valladex.module_base.event.UpdateFollowShopEvent;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.ui.MyEmptyView;
import com.valladex.module_base.util.EventBusUtils;
import com.valladex.module_base.util.RouteUtils;
import com.valladex.module_user.R;
import com.valladex.module_user.adapter.RcFollowAdapter;
import com.valladex.module_user.presenter.FollowPresenter;
import com.valladex.module_user.view.FollowView;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/user/follow")
public class FollowActivity extends BaseActivity<FollowPresenter> implements FollowView {

    /**
     * Full-page state view, used for the network-error screen with its retry button; every
     * successful response hides it.
     */
    private MyEmptyView mEmptyView;
    private QMUITopBar mQMUITopBar;
    private RecyclerView mRcStore;
    private SwipeRefreshLayout mPullRefreshLayout;
    private View notDataView;
    private RcFollowAdapter mRcFollowAdapter;
    /**
     * Next page to request, starting at 1; onMyCareListBean advances it only after a full page, so
     * load-more always asks for the page after the last full one.
     */
    private int mPage = 1;
    /**
     * Page size sent with every request, and also the threshold used to detect the last page.
     */
    private int mSize = 10;

    /**
     * Rows shown by the adapter; onMyCareListBean changes this same list and then calls
     * notifyDataSetChanged, and item clicks index into it by position.
     */
    List<RMyCareListBean.ListBean> mDatas = new ArrayList<>();

    @Override
    protected int layoutRes() {
        return R.layout.activity_follow;
    }

    @Override
    protected FollowPresenter createPresenter() {
        return new FollowPresenter(this);
    }

    @Override
    protected void initView() {
        EventBusUtils.register(this);
        mEmptyView = findViewById(R.id.q_empty_view);
        mQMUITopBar = findViewById(R.id.top_bar);
        mRcStore = findViewById(R.id.rc_store);
        mPullRefreshLayout = findViewById(R.id.pull_to_refresh);
        // Inflated against the RecyclerView's parent only for layout params (attachToRoot is
        // false); the adapter shows it as its empty view once the list is empty.
        notDataView = getLayoutInflater().inflate(R.layout.rc_empty_view, (ViewGroup) mRcStore.getParent(), false);
        TextView tvEmpty = notDataView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无关注");
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void initData() {
        initTopBar(mQMUITopBar, "我的关注");
        mRcStore.setLayoutManager(new LinearLayoutManager(this));
        mRcFollowAdapter = new RcFollowAdapter(R.layout.item_store_recyclerview, mDatas);
        mRcStore.setAdapter(mRcFollowAdapter);
        mPullRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // After one second the page resets to 1 and the first page is requested;
                        // the second runnable, with the same delay, stops the spinner, and the
                        // response handler stops it again when data arrives.
                        mPullRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPage = 1;
                                mPresenter.getMyCareListBean(mPage,mSize,FollowActivity.this);
                            }
                        }, 1000);
                        mPullRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshLayout.setRefreshing(false);
                            }
                        }, 1000);
                    }
                });

        mRcFollowAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // mPage already points past the last full page, so this asks for the next one.
                mPresenter.getMyCareListBean(mPage,mSize,FollowActivity.this);
            }
        }, mRcStore);

        mRcFollowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter is built on mDatas, so the adapter position indexes straight into
                // it.
                RouteUtils.startStoreDetailActivity(mDatas.get(position).getCareObjectID());
            }
        });
        // Initial load of page 1.
        mPresenter.getMyCareListBean(mPage,mSize,this);
    }

    @Override
    public void onRequestSuccessData(Object requestBean) {
        mEmptyView.hide();
        mPullRefreshLayout.setRefreshing(false);
        if(mDatas.size()==0)
        mRcFollowAdapter.setEmptyView(notDataView);
    }

    @Override
    public void onMyCareListBean(Object requestBean) {
        mEmptyView.hide();
        mPullRefreshLayout.setRefreshing(false);
        BaseResponse<RMyCareListBean> response = (BaseResponse<RMyCareListBean>) requestBean;
        RMyCareListBean mRMyCareListBean = response.getData();
        // Page 1 means a fresh load or a refresh, so old rows are dropped before the new ones are
        // appended.
        if (mPage == 1) {
            mDatas.clear();
        }
        for (int i = 0; i < mRMyCareListBean.getList().size(); i++) {
            mDatas.add(mRMyCareListBean.getList().get(i));
        }
        mRcFollowAdapter.notifyDataSetChanged();
        if(mDatas.size()==0){
            mRcFollowAdapter.setEmptyView(notDataView);
        }
        // A short page ends paging; a full page moves to the next one. Example with size 10: page
        // 1 returns 10 rows, so mPage becomes 2 and load-more stays on; page 2 returns 4 rows, so
        // 4 < 10 calls loadMoreEnd and mPage stays 2.
        if (mRMyCareListBean.getList().size() < mSize) {
            mRcFollowAdapter.loadMoreEnd();
        } else {
            mPage++;
            mRcFollowAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreFail() {
        // mPage was not advanced, so a load-more retry asks for the same page again.
        mRcFollowAdapter.loadMoreFail();
    }

    @Override
    public void onNoHttp(String msg) {
        mEmptyView.show(false, R.drawable.error_photo_wifi, msg, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On retry the empty view is switched with show(true), then the list reloads from
                // page 1.
                mEmptyView.show(true);
                mPage = 1;
                mPresenter.getMyCareListBean(mPage, mSize,  FollowActivity.this);
            }
        });

    }

    /**
     * Delivered on the main thread, so the request and the UI changes that follow run there; the
     * list reloads from page 1 so follow changes made elsewhere show up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFollowShop(UpdateFollowShopEvent event){
        mPage = 1;
        mPresenter.getMyCareListBean(mPage, mSize,  FollowActivity.this);
    }
}
