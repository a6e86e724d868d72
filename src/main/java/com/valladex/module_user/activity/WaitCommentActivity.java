/*
 * Lists the user's services in two tabs, pending review and already reviewed, and both tabs share
 * one row list, mDatas. Each tab has its own adapter, and switching clears the rows, swaps the
 * adapter and loads page 1. Pull-to-refresh, load-more and UpdataOrderListEvent all go through
 * load. Both response callbacks end in onCurrUserNeedJudgeProduct, which drops answers meant for
 * the other tab, fills the rows and sets the footer. mPage always holds the next page to request.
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
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valladex.module_base.base.BaseActivity;
import com.valladex.module_base.bean.RCurrUserNeedJudgeProductBean;
import com.valladex.module_base.event.UpdataOrderListEvent;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.ui.MyEmptyView;
import com.valladex.module_base.util.EventBusUtils;
import com.valladex.module_base.util.RouteUtils;
import com.valladex.module_user.R;
import com.valladex.module_user.adapter.RcCommentListAdapter;
import com.valladex.module_user.presenter.WaitCommentPresenter;
import com.valladex.module_user.view.WaitCommentView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 服务评价：待评价的服务（去评价）和已评价的服务（查看评价），各自下拉刷新、分页加载；评价后收到
 * UpdataOrderListEvent 重新加载
 */
@Route(path = RouteUtils.Wait_Comment_Activity)
public class WaitCommentActivity extends BaseActivity<WaitCommentPresenter> implements WaitCommentView {
    private QMUITopBar mQMUITopBar;
    private QMUITabSegment mTabSegment;
    private SwipeRefreshLayout mPullRefreshLayout;
    private RecyclerView mRcComment;
    private MyEmptyView mEmptyView;
    /**
     * Empty-state view inflated with the list's parent for layout params but not attached; the
     * adapter shows it when no rows are present.
     */
    private View notDataView;
    private final List<RCurrUserNeedJudgeProductBean.ListBean> mDatas = new ArrayList<>();
    /**
     * One adapter a tab over the same rows: the pending rows' button reviews, the judged rows' one shows the review.
     */
    private final RcCommentListAdapter[] mAdapters = new RcCommentListAdapter[2];
    /**
     * 0 for pending and 1 for reviewed; it indexes mAdapters and picks the request and the row
     * action.
     */
    private int mTab = 0;
    /**
     * Set by load to the page being requested and advanced after a full page; example: page 1
     * returns 10 rows, so mPage becomes 2 and load-more asks for page 2.
     */
    private int mPage = 1;
    private int mSize = 10;

    @Override
    protected int layoutRes() {
        return R.layout.activity_wait_comment;
    }

    @Override
    protected WaitCommentPresenter createPresenter() {
        return new WaitCommentPresenter(this);
    }

    @Override
    protected void initView() {
        // Registered before any event can arrive; updataOrderList is the subscriber.
        EventBusUtils.register(this);
        mQMUITopBar = findViewById(R.id.top_bar);
        mTabSegment = findViewById(R.id.tab_segment);
        mPullRefreshLayout = findViewById(R.id.pull_to_refresh);
        mRcComment = findViewById(R.id.rc_comment);
        mEmptyView = findViewById(R.id.q_empty_view);
        notDataView = getLayoutInflater().inflate(R.layout.rc_empty_view, (ViewGroup) mRcComment.getParent(), false);
    }

    @Override
    protected void initData() {
        initTopBar(mQMUITopBar, "服务评价");
        mRcComment.setLayoutManager(new LinearLayoutManager(this));
        mAdapters[0] = new RcCommentListAdapter(R.layout.item_wait_comment, mDatas);
        mAdapters[1] = new RcCommentListAdapter(R.layout.item_judged_comment, mDatas);
        for (RcCommentListAdapter adapter : mAdapters) {
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes the shared list, which holds exactly the rows of the
                    // adapter on screen.
                    String orderDetailId = mDatas.get(position).getOrderDetailId();
                    if (mTab == 0) {
                        RouteUtils.startServiceCommentActivity(orderDetailId);
                    } else {
                        RouteUtils.startServiceCommentLookActivity(orderDetailId);
                    }
                }
            });
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Requests mPage, the page after the last full one.
                    load(mPage);
                }
            }, mRcComment);
        }
        mTabSegment.addTab(new QMUITabSegment.Tab("待评价"));
        mTabSegment.addTab(new QMUITabSegment.Tab("已评价"));
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.setHasIndicator(true);
        // Selected before the listener is added, so no callback fires here; showTab(0) at the end
        // does the first load.
        mTabSegment.selectTab(0);
        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                showTab(index);
            }

            @Override
            public void onTabUnselected(int index) {
            }

            @Override
            public void onTabReselected(int index) {
            }

            @Override
            public void onDoubleTap(int index) {
            }
        });
        mPullRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads page 1 of the current tab, which replaces the rows once it arrives.
                load(1);
            }
        });
        showTab(0);
    }

    private void showTab(int tab) {
        mTab = tab;
        // The old tab's rows are cleared before the new adapter is attached, so they never show
        // under the other layout.
        mDatas.clear();
        mRcComment.setAdapter(mAdapters[tab]);
        onProductLoading();
        load(1);
    }

    private void load(int page) {
        mPage = page;
        if (mTab == 0) {
            mPresenter.getCurrUserNeedJudgeProduct(page, mSize, this);
        } else {
            mPresenter.getCurrUserNeedAddJudgeProduct(page, mSize, this);
        }
    }

    /**
     * The pending list comes as one bean, the judged list (through onCurrUserNeedAddJudgeProduct) as a list of
     * beans, one per order; both are read here.
     */
    @Override
    public void onCurrUserNeedJudgeProduct(Object data) {
        Object body = ((BaseResponse) data).getData();
        // The response type tells the tabs apart: a List means reviewed and a single bean means
        // pending.
        boolean judged = body instanceof List;
        if (judged != (mTab == 1)) {
            return; // the answer of the other tab, asked before the switch
        }
        List<RCurrUserNeedJudgeProductBean> groups = judged
                ? (List<RCurrUserNeedJudgeProductBean>) body : Collections.singletonList((RCurrUserNeedJudgeProductBean) body);
        mEmptyView.hide();
        mPullRefreshLayout.setRefreshing(false);
        // Page 1 replaces rows, and later pages append to them.
        if (mPage == 1) {
            mDatas.clear();
        }
        int added = 0;
        for (RCurrUserNeedJudgeProductBean group : groups) {
            mDatas.addAll(group.getList());
            // The rows of all groups are counted together against the page size.
            added += group.getList().size();
        }
        RcCommentListAdapter adapter = mAdapters[mTab];
        adapter.notifyDataSetChanged();
        if (mDatas.isEmpty()) {
            ((TextView) notDataView.findViewById(R.id.tv_empty)).setText(mTab == 0 ? "暂无待评价的服务" : "暂无已评价的服务");
            adapter.setEmptyView(notDataView);
        }
        // Example: 4 of 10 rows means the last page, so the footer ends and mPage stays; 10 rows
        // mean another page may follow.
        if (added < mSize) {
            adapter.loadMoreEnd();
        } else {
            mPage++;
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onCurrUserNeedAddJudgeProduct(Object data) {
        onCurrUserNeedJudgeProduct(data);
    }

    /**
     * A failed later page only fails the footer; a failed first page shows the error view, which retries.
     */
    @Override
    public void onProductRefresh(String msg) {
        mPullRefreshLayout.setRefreshing(false);
        // mPage is above 1 only while a later page is being loaded, because load(1) resets it.
        if (mPage > 1) {
            mAdapters[mTab].loadMoreFail();
            return;
        }
        mEmptyView.show(false, R.drawable.error_photo_wifi, msg, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onProductLoading();
                load(1);
            }
        });
    }

    @Override
    public void onProductLoading() {
        mEmptyView.show(true);
    }

    @Override
    public void onProductComplete() {
    }

    @Override
    public void onRequestSuccessData(Object data) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataOrderList(UpdataOrderListEvent event) {
        // Reloads page 1 of whichever tab is shown, without the full-screen loading view.
        load(1);
    }
}
