/*
 * Builds the product detail screen as a stack of vlayout sub-adapters. showSections rebuilds that
 * stack from mInfo, mImages, mComments and the selected tab whenever any of them changes. initData
 * asks for the product info and for the like and collect state, and the info reply fills the
 * images and triggers the first build. Reviews are fetched page by page, first when the review tab
 * is chosen and then when the list is scrolled to its end. mLoading, mHasMore and mPage stop
 * duplicate or pointless requests. Liking, collecting and liking a review all require login.
 */
package com.valladex.module_home.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valladex.module_base.base.BaseActivity;
import com.valladex.module_base.bean.RLevelTwoPageInfoBean;
import com.valladex.module_base.bean.RProductJudgeInfoListBean;
import com.valladex.module_base.bean.RProductStatus;
import com.valladex.module_base.bean.RUserReviewLike;
import com.valladex.module_base.event.UpdateCollectProductEvent;
import com.valladex.module_base.helper.IsLoginHelper;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.ui.MyEmptyView;
import com.valladex.module_base.util.EventBusUtils;
import com.valladex.module_base.util.StringUtils;
import com.valladex.module_base.util.ToastUtils;
import com.valladex.module_home.R;
import com.valladex.module_home.adapter.ProductCommentSubAdapter;
import com.valladex.module_home.adapter.ProductCommentTabSubAdapter;
import com.valladex.module_home.adapter.ProductImageSubAdapter;
import com.valladex.module_home.adapter.ProductInfoSubAdapter;
import com.valladex.module_home.adapter.ProductLikeSubAdapter;
import com.valladex.module_home.presenter.ProductDetailPresenter;
import com.valladex.module_home.view.ProductDetailView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 商品详情（第二页）：商品信息、喜欢它的用户、"产品详情"（图片）和"评论"两个标签，底部喜欢和收藏。
 * 评论在第一次切到"评论"时加载，滑到底部加载下一页。
 */
@Route(path = "/home/product_detail")
public class ProductDetailActivity extends BaseActivity<ProductDetailPresenter> implements ProductDetailView, View.OnClickListener {
    /**
     * Reviews per request; a shorter page ends paging.
     */
    private static final int PAGE_SIZE = 10;

    private String mId;
    private MyEmptyView mEmptyView;
    private VirtualLayoutManager mLayoutManager;
    private DelegateAdapter mDelegateAdapter;
    private CheckBox mCbLike;
    private CheckBox mCbCollect;
    private RLevelTwoPageInfoBean mInfo;
    /**
     * Refilled from each info reply and shown by the image section.
     */
    private final ArrayList<String> mImages = new ArrayList<>();
    /**
     * Backs mCommentAdapter directly, so changes show after the next showSections.
     */
    private final ArrayList<RLevelTwoPageInfoBean.ListBean> mComments = new ArrayList<>();
    private ProductCommentTabSubAdapter mTabAdapter;
    private ProductCommentSubAdapter mCommentAdapter;
    /**
     * The next page of reviews to ask for.
     */
    private int mPage = 1;
    /**
     * Cleared once a review page returns fewer than PAGE_SIZE rows, which stops the scroll
     * listener.
     */
    private boolean mHasMore = true;
    /**
     * Set and cleared by the presenter's loading callbacks; it blocks a second review request
     * while one is running.
     */
    private boolean mLoading;

    @Override
    protected int layoutRes() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected ProductDetailPresenter createPresenter() {
        return new ProductDetailPresenter(this);
    }

    @Override
    protected void initView() {
        mId = getIntent().getStringExtra("id");
        initTopBar((QMUITopBar) findViewById(R.id.top_bar), "商品详情");
        mEmptyView = findViewById(R.id.q_empty_view);
        RecyclerView recyclerView = findViewById(R.id.rc_product_detail);
        mLayoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        mDelegateAdapter = new DelegateAdapter(mLayoutManager, true);
        recyclerView.setAdapter(mDelegateAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // the next page once the last review shows
                if (mTabAdapter.getmIndex() == 1 && mHasMore && !mLoading
                        && mLayoutManager.findLastVisibleItemPosition() >= mDelegateAdapter.getItemCount() - 1) {
                    // onScrolled fires for every scroll step near the end, so mLoading is what
                    // keeps the same page from being requested repeatedly.
                    mPresenter.getProductJudgeInfoList(mId, mPage, PAGE_SIZE, ProductDetailActivity.this);
                }
            }
        });
        // A single instance kept for the whole screen, unlike the info and image sections, so the
        // selected index survives every rebuild.
        mTabAdapter = new ProductCommentTabSubAdapter(this, new SingleLayoutHelper(), 1);
        mTabAdapter.setmOnItemClickListener(new ProductCommentTabSubAdapter.OnItemTabClickListener() {
            @Override
            public void onItemClick(int index) {
                mTabAdapter.setmIndex(index);
                // Only the first switch loads, because mPage stays 1 until a page arrives; later
                // switches reuse mComments.
                if (index == 1 && mPage == 1 && !mLoading) {
                    mPresenter.getProductJudgeInfoList(mId, mPage, PAGE_SIZE, ProductDetailActivity.this);
                }
                // Swaps the image section for the review section, or back, at once, even before
                // any reviews arrive.
                showSections();
            }
        });
        mCommentAdapter = new ProductCommentSubAdapter(this, new LinearLayoutHelper(), mComments);
        mCommentAdapter.setOnMyItemClickListener(new ProductCommentSubAdapter.OnMyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position is used directly as an index into mComments.
                RLevelTwoPageInfoBean.ListBean comment = mComments.get(position);
                if (IsLoginHelper.judgeLosinWithOutBound(mContext)) {
                    // The updated like count comes back in onUserReviewLike.
                    mPresenter.getUserReviewLike(comment.getOrderReviewId(), mId, ProductDetailActivity.this);
                } else {
                    // the row has already marked itself liked
                    comment.setSelfLike(false);
                    // Redraws the row from the reset flag.
                    showSections();
                }
            }
        });
        // Both views are CheckBoxes, which onClick relies on when it casts the clicked view.
        mCbLike = findViewById(R.id.iv_add_like);
        mCbCollect = findViewById(R.id.iv_add_collection);
        mCbLike.setOnClickListener(this);
        mCbCollect.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The two replies can arrive in either order: showSections needs only mInfo, and
        // onProductStatus touches only the check boxes.
        mPresenter.getLevelTwoPageInfo(mId, this);
        mPresenter.getProductStatus(mId, this);
    }

    /**
     * Info, the users who liked it, the tab row, then the images or the reviews of the chosen tab.
     */
    private void showSections() {
        if (mInfo == null) {
            // Nothing is drawn before the first info reply, so a tab click before then only
            // changes the index.
            return;
        }
        // A fresh list on every call: the info, like-user and image sections are new adapters each
        // time, while the tab and review adapters are reused.
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        adapters.add(new ProductInfoSubAdapter(this, new SingleLayoutHelper(), mInfo, 1));
        if (mInfo.getLikeUsers() != null && !mInfo.getLikeUsers().isEmpty()) {
            ArrayList<String> heads = new ArrayList<>(mInfo.getLikeUsers());
            // An 8-column grid of the users who liked it; heads is a copy, so later changes to
            // mInfo's list do not reach this adapter.
            adapters.add(new ProductLikeSubAdapter(this, new GridLayoutHelper(8), heads, heads.size()));
        }
        adapters.add(mTabAdapter);
        if (mTabAdapter.getmIndex() == 0) {
            adapters.add(new ProductImageSubAdapter(this, new LinearLayoutHelper(), mImages));
        } else {
            adapters.add(mCommentAdapter);
        }
        // setAdapters replaces the whole stack, so the order of adds above is the on-screen order.
        mDelegateAdapter.setAdapters(adapters);
        mDelegateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        CheckBox box = (CheckBox) v;
        // A CheckBox has toggled itself before onClick: a logged-out user gets it back as it was.
        if (!IsLoginHelper.judgeLosinWithOutBound(mContext)) {
            box.setChecked(!box.isChecked());
        } else if (box == mCbCollect) {
            // Sends the new checked state, so checking collects the product and unchecking removes
            // it.
            mPresenter.getCollectProduct(mId, box.isChecked(), this);
        } else if (box.isChecked()) {
            // a like is one-way, as on the photo screen
            box.setEnabled(false);
            // The box was disabled just above, so a second tap cannot send another like before the
            // reply arrives.
            mPresenter.getPraiseProduct(mId, this);
        }
    }

    @Override
    public void onLevelTwoPageInfo(BaseResponse data) {
        // Also hides a retry screen left over from an earlier failure.
        mEmptyView.hide();
        mInfo = (RLevelTwoPageInfoBean) data.getData();
        // Cleared first, so the reload after a like replaces the images rather than doubling them.
        mImages.clear();
        mImages.addAll(StringUtils.stringsToArray(mInfo.getImages(), "@"));
        showSections();
    }

    @Override
    public void onNetworkFail(String netWorkFail) {
        // Retry runs initData again, repeating both the info and the status requests.
        mEmptyView.show(false, R.drawable.error_photo_wifi, netWorkFail, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    public void onProductStatus(Object data) {
        RProductStatus status = (RProductStatus) ((BaseResponse) data).getData();
        mCbLike.setChecked(status.isPraise());
        // An already liked product stays locked, matching the one-way like in onClick.
        mCbLike.setEnabled(!status.isPraise());
        mCbCollect.setChecked(status.isCollect());
    }

    @Override
    public void onPraiseProduct(Object data) {
        // the like count and the users who liked it
        mPresenter.getLevelTwoPageInfo(mId, this);
    }

    @Override
    public void onCollectProduct(Object data) {
        // Only posts an event for other subscribers; this screen keeps the box as the user left
        // it.
        EventBusUtils.post(new UpdateCollectProductEvent());
    }

    @Override
    public void onProductJudgeInfoList(BaseResponse data) {
        // Clearing before the shared append path means this callback replaces the whole review
        // list and then advances mPage the same way.
        mComments.clear();
        onLoadMoreData(data);
    }

    @Override
    public void onLoadMoreData(Object data) {
        // the server sends one page object (RetrofitApi's type), not the list ProductDetailView names
        List<RLevelTwoPageInfoBean.ListBean> page = ((RProductJudgeInfoListBean) ((BaseResponse) data).getData()).getList();
        mComments.addAll(page);
        // mPage advances only when a page arrives, e.g. it is 3 after pages 1 and 2, so a page
        // that failed is asked for again on the next scroll.
        mPage++;
        // With PAGE_SIZE 10, a page of 10 keeps paging on, while a page of 7 stops it.
        mHasMore = page.size() >= PAGE_SIZE;
        showSections();
    }

    @Override
    public void onUserReviewLike(BaseResponse data) {
        RUserReviewLike like = (RUserReviewLike) data.getData();
        for (RLevelTwoPageInfoBean.ListBean comment : mComments) {
            // Matched by review id, so only the liked review's count changes.
            if (comment.getOrderReviewId().equals(like.getOrderReviewId())) {
                comment.setLikeNum(like.getLikeNum());
            }
        }
        showSections();
    }

    @Override
    public void onProductLoading() {
        mLoading = true;
    }

    @Override
    public void onProductComplete() {
        mLoading = false;
    }

    @Override
    public void onProductRefresh(String msg) {
        // Clears the loading flag, so the next scroll or tab switch can try again.
        mLoading = false;
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void onRequestSuccessData(Object data) {
    }
}
