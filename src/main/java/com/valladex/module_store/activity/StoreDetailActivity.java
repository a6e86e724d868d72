/*
 * Shows one shop's detail page, identified by the "shopID" extra, as a single RecyclerView built
 * from vlayout sub-adapters. The shop info and a sticky tab bar always come first, followed by the
 * content of the selected tab. The detail request runs first, and its callback creates every
 * sub-adapter. Employees and comments are fetched lazily: employees once, and comments a page at a
 * time as the list is scrolled to its end. Follow and like actions change local state only when
 * the server answers, then refresh the affected adapter.
 */
package com.valladex.module_store.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valladex.module_base.base.BaseActivity;
import com.valladex.module_base.bean.RCareShop;
import com.valladex.module_base.bean.REmployeeByStoreId;
import com.valladex.module_base.bean.RShopDetailInfoBean;
import com.valladex.module_base.bean.RShopJudgeInfoListBean;
import com.valladex.module_base.bean.RUserReviewLike;
import com.valladex.module_base.event.UpdateFollowShopEvent;
import com.valladex.module_base.helper.IsLoginHelper;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.ui.MyEmptyView;
import com.valladex.module_base.util.EventBusUtils;
import com.valladex.module_base.util.RouteUtils;
import com.valladex.module_base.util.StringUtils;
import com.valladex.module_base.util.ToastUtils;
import com.valladex.module_store.R;
import com.valladex.module_store.adapter.StoreAssistantSubAdapter;
import com.valladex.module_store.adapter.StoreCommentSubAdapter;
import com.valladex.module_store.adapter.StoreInfoSubAdapter;
import com.valladex.module_store.adapter.StoreTabSubAdapter;
import com.valladex.module_store.presenter.StoreDetailPresenter;
import com.valladex.module_store.view.StoreDetailView;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店详情：门店信息，标签 门店/店员/评论（店员和评论第一次选中时加载，评论滑到底加载下一页），关注门店，点赞评论
 */
@Route(path = "/store/detail")
public class StoreDetailActivity extends BaseActivity<StoreDetailPresenter> implements StoreDetailView {
    /**
     * Comment page size; a page with fewer rows than this marks the last page.
     */
    private static final int PAGE_SIZE = 10;
    private QMUITopBar mTopBar;
    private MyEmptyView mEmptyView;
    private RecyclerView mRecyclerView;
    private VirtualLayoutManager mLayoutManager;
    private DelegateAdapter mDelegateAdapter;
    private String mShopId;
    private RShopDetailInfoBean mShopInfo;
    private StoreInfoSubAdapter mInfoAdapter;
    private StoreTabSubAdapter mTabAdapter;
    private StoreAssistantSubAdapter mAssistantAdapter;
    private StoreCommentSubAdapter mCommentAdapter;
    /**
     * Both lists are handed by reference to the assistant and comment adapters, so they are filled
     * in place and then notified, never replaced.
     */
    private final List<REmployeeByStoreId> mEmployees = new ArrayList<>();
    private final List<RShopJudgeInfoListBean.ListBean> mJudges = new ArrayList<>();
    /**
     * mEmployeesAsked stops a repeated employee request; mJudgeLoading stops overlapping comment
     * requests; mJudgeEnd stops paging after a short page.
     */
    private boolean mEmployeesAsked, mJudgeLoading, mJudgeEnd;
    /**
     * Next comment page to request, starting at 1 and advanced only in onShopJudgeInfoList.
     */
    private int mJudgePage = 1;

    @Override
    protected int layoutRes() {
        return R.layout.activity_store_detail;
    }

    @Override
    protected StoreDetailPresenter createPresenter() {
        return new StoreDetailPresenter(this);
    }

    @Override
    protected void initView() {
        mTopBar = findViewById(R.id.top_bar);
        initTopBar(mTopBar, "门店详情");
        mEmptyView = findViewById(R.id.q_empty_view);
        mRecyclerView = findViewById(R.id.rc_store_detail);
        mLayoutManager = new VirtualLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mDelegateAdapter = new DelegateAdapter(mLayoutManager, true);
        mRecyclerView.setAdapter(mDelegateAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 评论页的最后一条露出来时加载下一页
                if (mTabAdapter != null && mTabAdapter.getmIndex() == 2 && !mJudgeLoading && !mJudgeEnd
                        && mLayoutManager.findLastVisibleItemPosition() >= mDelegateAdapter.getItemCount() - 1) {
                    loadJudges();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The shop id is read once here and reused by every later request on this screen.
        mShopId = getIntent().getStringExtra("shopID");
        loadDetail();
    }

    private void loadDetail() {
        // Shows the loading state; onShopDetailInfoBean hides it, and onNetworkFail replaces it
        // with a retry view while no shop info exists.
        mEmptyView.show(true);
        mPresenter.getShopDetailInfo(mShopId, this);
    }

    private void loadJudges() {
        // Set before the request so that scroll events arriving meanwhile do not send the same
        // page again; success and failure both clear it.
        mJudgeLoading = true;
        mPresenter.getShopJudgeInfoList(mShopId, mJudgePage, PAGE_SIZE, this);
    }

    /**
     * 门店信息和标签之下显示选中标签的内容：0 门店（只有信息），1 店员，2 评论
     */
    private void showTab(int index) {
        // The adapter list is rebuilt on each switch, so only the selected tab's rows sit below
        // the info and tab rows.
        mTabAdapter.setmIndex(index);
        List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
        adapters.add(mInfoAdapter);
        adapters.add(mTabAdapter);
        if (index == 1) {
            adapters.add(mAssistantAdapter);
            // Employees are requested at most once; onNetworkFail clears the flag so the next
            // selection of tab 1 asks again.
            if (!mEmployeesAsked) {
                mEmployeesAsked = true;
                mPresenter.getEmployeeByStoreId(mShopId, this);
            }
        } else if (index == 2) {
            adapters.add(mCommentAdapter);
            // Only the first visit loads page 1; later pages come from the scroll listener.
            if (mJudges.isEmpty() && !mJudgeEnd && !mJudgeLoading) {
                loadJudges();
            }
        }
        mDelegateAdapter.setAdapters(adapters);
    }

    @Override
    public void onRequestSuccessData(Object data) {

    }

    @Override
    public void onShopDetailInfoBean(Object t) {
        mEmptyView.hide();
        // From here on mShopInfo is non-null, which onNetworkFail uses to tell a page-level
        // failure from a later one.
        mShopInfo = ((BaseResponse<RShopDetailInfoBean>) t).getData();
        mInfoAdapter = new StoreInfoSubAdapter(this, new SingleLayoutHelper(), mShopInfo);
        mInfoAdapter.setOnMyItemClickListener(new StoreInfoSubAdapter.OnMyItemClickListener() {
            @Override
            public void onItemClick(View itemView, int point) {
                if (itemView.getId() == R.id.qbtn_care_shop) {
                    if (IsLoginHelper.judgeLosinWithOutBound(mContext)) {
                        // Sends the opposite of the current follow state; mShopInfo changes only
                        // when onCareShop reports the server's result.
                        mPresenter.getCareShop(mShopId, !mShopInfo.isCollect(), StoreDetailActivity.this);
                    }
                } else if (itemView.getId() == R.id.iv_shop_phone && !TextUtils.isEmpty(mShopInfo.getTel())) {
                    open(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mShopInfo.getTel())));
                } else if (itemView.getId() == R.id.iv_shop_address && !TextUtils.isEmpty(mShopInfo.getLatitude())
                        && !TextUtils.isEmpty(mShopInfo.getLongitude())) {
                    // 坐标是度数乘以 1E6 的整数
                    String latLng = Long.parseLong(mShopInfo.getLatitude()) / 1E06 + "," + Long.parseLong(mShopInfo.getLongitude()) / 1E06;
                    open(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latLng + "?q=" + latLng + "(" + Uri.encode(mShopInfo.getStoreName()) + ")")));
                }
            }
        });
        mTabAdapter = new StoreTabSubAdapter(this, new StickyLayoutHelper(), 1);
        mTabAdapter.setmOnItemClickListener(new StoreTabSubAdapter.OnItemTabClickListener() {
            @Override
            public void onItemClick(int index) {
                showTab(index);
            }
        });
        mAssistantAdapter = new StoreAssistantSubAdapter(this, new LinearLayoutHelper(), mEmployees);
        mCommentAdapter = new StoreCommentSubAdapter(this, new LinearLayoutHelper(), mJudges);
        mCommentAdapter.setOnMyItemClickListener(new StoreCommentSubAdapter.OnMyItemClickListener() {
            @Override
            public void onItemClickImage(View view, int position, int index) {
                // The review's image field is a comma-separated list; index selects the tapped
                // picture from it.
                RouteUtils.startShowImageActivity(StringUtils.stringsToArray(mJudges.get(position).getImage(), ",").get(index));
            }

            @Override
            public void onItemClick(View view, int position) {
                RShopJudgeInfoListBean.ListBean judge = mJudges.get(position);
                // 勾选框只显示服务器的结果
                ((CheckBox) view).setChecked(judge.isLike());
                if (IsLoginHelper.judgeLosinWithOutBound(mContext)) {
                    // The new like state and count reach the list through onUserReviewLike.
                    mPresenter.getUserReviewLike(judge.getOrderReviewId(), judge.getProductId(), mShopId, StoreDetailActivity.this);
                }
            }
        });
        // First fills the list with whatever index the tab adapter starts on; this also triggers
        // that tab's lazy load.
        showTab(mTabAdapter.getmIndex());
    }

    private void open(Intent intent) {
        // Dial and map intents may have no handler on the device; a toast replaces the crash.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortToast("没有可以打开的应用");
        }
    }

    @Override
    public void onShopEmployee(Object t) {
        List<REmployeeByStoreId> list = ((BaseResponse<List<REmployeeByStoreId>>) t).getData();
        // The list is replaced as a whole, and a null result leaves it empty.
        mEmployees.clear();
        if (list != null) {
            mEmployees.addAll(list);
        }
        mAssistantAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShopJudgeInfoList(Object t) {
        List<RShopJudgeInfoListBean.ListBean> list = ((BaseResponse<RShopJudgeInfoListBean>) t).getData().getList();
        // Page 1 replaces earlier rows; later pages append to them.
        if (mJudgePage == 1) {
            mJudges.clear();
        }
        mJudges.addAll(list);
        // Example: a page of 7 rows gives 7 < 10, so paging stops; a full page of 10 allows one
        // more request, which may come back empty.
        mJudgeEnd = list.size() < PAGE_SIZE;
        mJudgePage++;
        mJudgeLoading = false;
        mCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShopJudgeInfoFail(String msg) {
        // 再滑到底时重试
        mJudgeLoading = false;
    }

    @Override
    public void onCareShop(Object t) {
        // Uses the state the server returns rather than the value requested.
        boolean collect = ((BaseResponse<RCareShop>) t).getData().isCollect();
        mShopInfo.setCollect(collect);
        mInfoAdapter.notifyDataSetChanged();
        ToastUtils.showShortToast(collect ? "已关注" : "已取消关注");
        EventBusUtils.post(new UpdateFollowShopEvent());
    }

    @Override
    public void onUserReviewLike(Object t) {
        RUserReviewLike like = ((BaseResponse<RUserReviewLike>) t).getData();
        for (RShopJudgeInfoListBean.ListBean judge : mJudges) {
            // Every row with the same review id takes the server's like flag and count.
            if (judge.getOrderReviewId().equals(like.getOrderReviewId())) {
                judge.setLike(like.isLike());
                judge.setLikeNum(like.getLikeNum());
            }
        }
        mCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNetworkFail(String msg) {
        // 门店信息没有拿到时整页出错，点击重试；店员没有拿到时再选标签重试（观察者已提示）
        if (mShopInfo == null) {
            mEmptyView.show(false, com.valladex.module_base.R.drawable.error_photo_wifi, msg, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadDetail();
                }
            });
        } else {
            // Once the shop info exists, any network failure clears this flag, so selecting the
            // employee tab again repeats the request.
            mEmployeesAsked = false;
        }
    }
}
