/*
 * Lists the user's collected products in a two-column grid, paging them from the presenter mSize
 * at a time. The initial load, pull-to-refresh, the retry button after a network failure and an
 * UpdateCollectProductEvent all reset mPage to 1 and request again, while load-more requests the
 * page mPage currently points at. Results arrive in onMyCollectList, which replaces or extends
 * mDatas, the list the adapter displays, and advances mPage only after a full page.
 */
package com.valladex.module_user.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valladex.module_base.base.BaseActivity;
import com.valladex.module_base.bean.RMyCollectListBean;
import com.valladex.module_base.event.UpdateCollectProductEvent;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.ui.MyEmptyView;
import com.valladex.module_base.util.EventBusUtils;
import com.valladex.module_base.util.LogUtil;
import com.valladex.module_base.util.RouteUtils;
import com.valladex.module_user.R;
import com.valladex.module_user.adapter.RcCollectAdapter;
import com.valladex.module_user.presenter.CollectPresenter;
import com.valladex.module_user.view.CollectView;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/user/collect")
public class CollectActivity extends BaseActivity<CollectPresenter> implements CollectView {

    private MyEmptyView mEmptyView;
    private QMUITopBar mQMUITopBar;
    private SwipeRefreshLayout mPullRefreshLayout;
    private RecyclerView mRcProduct;

    /**
     * Backing list handed to the adapter; it is changed in place and the adapter notified, never
     * replaced.
     */
    private List<RMyCollectListBean.ListBean> mDatas = new ArrayList<>();
    private RcCollectAdapter mRcCollectAdapter;
    private View notDataView;
    /**
     * Next page to request, starting at 1; mSize is the page size that also decides when paging
     * ends.
     */
    private int mPage = 1;
    private int mSize = 10;

    @Override
    protected int layoutRes() {
        return R.layout.activity_collect;
    }

    @Override
    protected CollectPresenter createPresenter() {
        return new CollectPresenter(this);
    }

    @Override
    protected void initView() {
        // Registered here so onUpdateCollectProduct receives events on the main thread.
        EventBusUtils.register(this);
        mEmptyView = findViewById(R.id.q_empty_view);

        mQMUITopBar = findViewById(R.id.top_bar);
        mRcProduct = findViewById(R.id.rc_product);
        mPullRefreshLayout = findViewById(R.id.pull_to_refresh);
        // Inflated with the list's parent only for layout parameters and not attached; the adapter
        // shows it when the list comes back empty.
        notDataView = getLayoutInflater().inflate(R.layout.rc_empty_view, (ViewGroup) (mRcProduct.getParent()), false);
        ((TextView) (notDataView.findViewById(R.id.tv_empty))).setText("暂无收藏记录，快去收藏您心爱的商品吧");
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    protected void initData() {
        initTopBar(mQMUITopBar, "我的收藏");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(CollectActivity.this, 2);
        mRcProduct.setLayoutManager(gridLayoutManager);
        mRcCollectAdapter = new RcCollectAdapter(R.layout.item_product_recyclerview, mDatas);
        mRcProduct.setAdapter(mRcCollectAdapter);
        mPullRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts after a 1-second delay; the separate 10-second task turns the
                // spinner off even if no response arrives, while onMyCollectList turns it off
                // earlier on success.
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPage = 1;
                        mPresenter.getMyCollectList(mPage, mSize, CollectActivity.this);
                    }
                }, 1000);
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullRefreshLayout.setRefreshing(false);
                    }
                }, 10000);
            }
        });
        mRcCollectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the product detail screen with the clicked item's id converted to a
                // string.
                RouteUtils.startProductDetail1Activity(mDatas.get(position).getId() + "");
            }
        });
        mRcCollectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses mPage as already advanced by the last full page, so no increment is needed
                // here.
                mPresenter.getMyCollectList(mPage, mSize, CollectActivity.this);

            }
        }, mRcProduct);
        mPresenter.getMyCollectList(mPage, mSize, CollectActivity.this);
    }


    @Override
    public void onRequestSuccessData(Object data) {

    }

    @Override
    public void onMyCollectList(Object data) {
        mEmptyView.hide();
        mPullRefreshLayout.setRefreshing(false);
        BaseResponse<RMyCollectListBean> baseResponse = (BaseResponse<RMyCollectListBean>) data;
        RMyCollectListBean rMyCollectListBean = baseResponse.getData();
        // A page-1 response replaces the list; later pages append. Example with 23 collected items
        // and mSize 10: pages 1 and 2 return 10 each and move mPage to 3, then page 3 returns 3
        // and ends loading.
        if (mPage == 1) {
            mDatas.clear();
        }
        for (int i = 0; i < rMyCollectListBean.getList().size(); i++) {
            mDatas.add(rMyCollectListBean.getList().get(i));
        }
        mRcCollectAdapter.notifyDataSetChanged();
        // The empty view is set only when the accumulated list is still empty after this response.
        if (mDatas.size() == 0) {
            mRcCollectAdapter.setEmptyView(notDataView);
        }
        // A page shorter than mSize means there is no more data. A full page
        // moves mPage forward for the next load.
        if (rMyCollectListBean.getList().size() < mSize) {

            LogUtil.d("" + rMyCollectListBean.getList().size());
            mRcCollectAdapter.loadMoreEnd();
        } else {
            mPage++;
            mRcCollectAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreFail() {
        mRcCollectAdapter.loadMoreFail();
    }

    @Override
    public void onNoHttp(String msg) {
        // Shows the network error state; its retry shows the loading state and restarts from page
        // 1.
        mEmptyView.show(false, R.drawable.error_photo_wifi, msg, "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEmptyView.show(true);
                mPage = 1;
                mPresenter.getMyCollectList(mPage, mSize, CollectActivity.this);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCollectProduct(UpdateCollectProductEvent event) {
        // Any change to collections reloads from page 1, so the next response replaces the whole
        // list.
        mPage = 1;
        mPresenter.getMyCollectList(mPage, mSize, CollectActivity.this);
    }
}
