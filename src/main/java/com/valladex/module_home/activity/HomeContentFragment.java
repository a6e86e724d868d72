/*
 * Shows one product category as a scrolling page: a horizontal strip of sub-category labels, then
 * an optional banner row and a two-column product grid built with vlayout, with pull-to-refresh
 * and paged loading. The category bean arrives in the arguments bundle in onCreate, and
 * onViewReallyCreated builds the views and asks the presenter for page 1. Replies return through
 * the HomeContentView callbacks: onRequestSuccessData replaces the product and banner lists and
 * rebuilds the adapters, while onLoadMoreData appends to the same product list. Every path shares
 * mPage: each successful reply moves it forward by one, and a refresh, label tap or retry resets
 * it to 1.
 */
package com.valladex.module_home.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.LoadMoreWrapper.LoadMoreAdapter;
import com.github.nukc.LoadMoreWrapper.LoadMoreWrapper;
import com.valladex.module_base.base.BaseFragment;
import com.valladex.module_base.bean.RIndexproductListInfoBean;
import com.valladex.module_base.bean.ROnlieProductTypeBean;
import com.valladex.module_base.helper.MobclickAgentHelper;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.ui.MyEmptyView;
import com.valladex.module_base.util.LogUtil;
import com.valladex.module_base.util.RouteUtils;
import com.valladex.module_home.R;
import com.valladex.module_home.adapter.BannerSubAdapter;
import com.valladex.module_home.adapter.HomeProductAdapter;
import com.valladex.module_home.adapter.ProductSubAdapter;
import com.valladex.module_home.adapter.TabLabelAdapter;
import com.valladex.module_home.presenter.HomeContentPresenter;
import com.valladex.module_home.ui.TabLabelRecyclerView;
import com.valladex.module_home.view.HomeContentView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HomeContentFragment extends BaseFragment<HomeContentPresenter> implements HomeContentView {

    private TabLabelRecyclerView mRcLabel;
    private RecyclerView mRcProduct;
    /**
     * Bundle keys written by newInstance and read back in onCreate; LABLIST carries the
     * Serializable category bean and ARGUMENT carries the title string.
     */
    public static final String LABLIST = "lablist";
    public static final String ARGUMENT = "argument";
    private String mArgument;  //传递过来的参数
    private ROnlieProductTypeBean mROnlieProductTypeBean;  //类型
    private SwipeRefreshLayout mPullRefreshLayout;
    private LoadMoreAdapter mLoadMoreAdapter;
    private HomeProductAdapter mHomeProductAdapter;
    private TabLabelAdapter mLabelAdapter;
    private MyEmptyView mQMUIEmptyView;
    /**
     * The page the next request asks for; after page 1 loads it is 2, which is the value the
     * load-more listener sends next.
     */
    private int mPage = 1;  //当前显示第几页  ，默认为1
    /**
     * Page size sent with every request; initProductList and onLoadMoreData compare reply sizes
     * against the same figure of 10 to decide whether another page may exist.
     */
    private int mSize = 10;  //每次请求多少条    默认为10
    /**
     * Copied from the category bean in onCreate and sent unchanged with every request.
     */
    private String mId;  //Tab类型的id
    /**
     * Id of the selected label; it stays null when the category has no sub types.
     */
    private String mSubType;  //header栏目的id
    private Handler mHandler;  //延迟执行
    private RecyclerView mRCMain;
    /**
     * Index 0 holds the banner's single layout and index 1 the product grid; initVlayout reads
     * them by these positions.
     */
    List<LayoutHelper> helperList;
    List<DelegateAdapter.Adapter> adapters;
    private BGABanner mBannerGuideContent;
    private BannerSubAdapter mBannerSubAdapter;
    private ProductSubAdapter mProductSubAdapter;

    private RIndexproductListInfoBean mRIndexproductListInfoBean;

    public static final int BannerAdapterType = 1;
    public static final int ProductAdapterType = 2;


    private DelegateAdapter delegateAdapter;
    private ArrayList<ROnlieProductTypeBean.SubTypeBean> label;

    private ArrayList<RIndexproductListInfoBean.ProductListBean> product;
    private ArrayList<RIndexproductListInfoBean.BannerListBean> banner;


    @Override
    protected int layoutRes() {
        return R.layout.fragment_home_content;
    }

    @Override
    protected HomeContentPresenter createPresenter() {
        return new HomeContentPresenter(this);
    }

    @Override
    protected void onViewReallyCreated(View view) {
        super.onViewReallyCreated(view);
        initView();
        initTabLabel();
        mHandler = new Handler(Looper.getMainLooper());  //延迟执行
        //判断header栏目是否有数据，如果有则显示
        if (mROnlieProductTypeBean.getSubType().size() != 0) {
            mRcLabel.setVisibility(View.VISIBLE);
            mSubType = mROnlieProductTypeBean.getSubType().get(0).getId();
            getProductList(mPage, mSize, mId, mSubType);
        } else {
            mRcLabel.setVisibility(View.GONE);
            getProductList(mPage, mSize, mId, null);
        }
    }

    /**
     * Finds the views and builds the VirtualLayoutManager and both layout helpers; the
     * DelegateAdapter created here is attached to mRCMain only in initVlayout, once data exists.
     */
    private void initView() {
        mPullRefreshLayout = (SwipeRefreshLayout) findView(R.id.pull_to_refresh);
        mPullRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.home_red_1),
                ContextCompat.getColor(getActivity(), R.color.home_red_2));
        mRcLabel = (TabLabelRecyclerView) findView(R.id.rc_label);
        mRCMain = (RecyclerView) findView(R.id.main_view);
        mQMUIEmptyView = (MyEmptyView) findView(R.id.q_empty_view);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());
        mRCMain.setLayoutManager(virtualLayoutManager);
        product = new ArrayList<>();
        banner = new ArrayList<>();
        helperList = new LinkedList<>();
        SingleLayoutHelper bannerLayoutHelper = new SingleLayoutHelper();
        helperList.add(bannerLayoutHelper);
        // Two columns; with auto-expand off, the items in a short last row are not stretched
        // across it.
        GridLayoutHelper productGridHelper = new GridLayoutHelper(2);
        productGridHelper.setAutoExpand(false);
        helperList.add(productGridHelper);

        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int childVLayoutPosition = ((VirtualLayoutManager.LayoutParams) view.getLayoutParams()).getViewPosition();
                outRect.set(4, 4, 4, 4);
            }
        };

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRCMain.setRecycledViewPool(viewPool);
        // Lets the pool shared with mRCMain keep up to 20 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 20);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
    }

    /**
     * Fills label with the category's sub types and passes the adapter the category id as well; it
     * also wires the pull-to-refresh listener.
     */
    private void initTabLabel() {
        label = new ArrayList<>();
        for (int i = 0; i < mROnlieProductTypeBean.getSubType().size(); i++) {
            label.add(mROnlieProductTypeBean.getSubType().get(i));
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcLabel.setLayoutManager(linearLayoutManager);
        mLabelAdapter = new TabLabelAdapter(R.layout.item_tab_flow_label, label, mROnlieProductTypeBean.getId());
        mLabelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Resetting to page 1 makes the reply go through onRequestSuccessData, which
                // replaces the list instead of appending to it.
                mPage = 1;
                mLabelAdapter.checkPosition = position;
                mLabelAdapter.notifyDataSetChanged();
                mSubType = mROnlieProductTypeBean.getSubType().get(position).getId();
                getProductList(mPage, mSize, mId, mSubType);
            }
        });
        mRcLabel.setAdapter(mLabelAdapter);
        mPullRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh request waits 1 second; a separate 5-second timer stops the spinner,
                // while onRequestSuccessData stops it earlier if a reply succeeds.
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPage = 1;
                        getProductList(mPage, mSize, mId, mSubType);
                    }
                }, 1000);
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullRefreshLayout.setRefreshing(false);
                    }
                }, 5000);
            }
        });
    }


    //初始化列表
    private void initVlayout() {
        // Rebuilt on every full load, with the banner section added only when banners exist, so
        // without banners the grid is the first section; setAdapters replaces the sections and the
        // adapter is set again on mRCMain.
        adapters = new LinkedList<>();
        if (banner.size() != 0) {
            mBannerSubAdapter = new BannerSubAdapter(getActivity(), helperList.get(0), banner);
            adapters.add(mBannerSubAdapter);
        }
        mProductSubAdapter = new ProductSubAdapter(getActivity(), helperList.get(1), product);
        mProductSubAdapter.setOnItemClickListener(new ProductSubAdapter.OnItemTabClickListener() {
            @Override
            public void onItemClick(int i) {
                // The click index is a position in product, the list this adapter was built from.
                String shopId = product.get(i).getId();
                String shopName = product.get(i).getName();
                // Records a click statistic through the presenter, then an analytics event, then
                // opens the detail screen for that product id.
                mPresenter.addGoodsStatistics("goods_click", shopId, shopName, "", HomeContentFragment.this);
                MobclickAgentHelper.onGoods(getContext());
                RouteUtils.startProductDetail1Activity(shopId + "");
            }
        });
        adapters.add(mProductSubAdapter);

        delegateAdapter.setAdapters(adapters);
        mRCMain.setAdapter(delegateAdapter);

    }

    /**
     * Only a reply with a product list changes anything; it replaces the contents of product and
     * banner with the reply's items and then rebuilds the sections.
     */
    private void initProductList(RIndexproductListInfoBean data) {
        if (data.getProductList() != null) {
            product.clear();
            banner.clear();
            for (int i = 0; i < data.getProductList().size(); i++) {
                product.add(data.getProductList().get(i));
            }
            for (int i = 0; i < data.getBannerList().size(); i++) {
                banner.add(data.getBannerList().get(i));
            }
            initVlayout();
            // A full first page suggests more pages exist, so the load-more wrapper is put over
            // delegateAdapter; a first page of 7 items attaches no wrapper and no paging.
            if(data.getProductList().size() >= 10 ){
                mLoadMoreAdapter = LoadMoreWrapper.with(delegateAdapter) // 需要加载更多的adapter
                .setLoadMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // mPage is already 2 after the first page succeeds, so this skips only
                        // while it is 1, such as after a refresh or label tap resets it and before
                        // that reply arrives.
                        if (mPage != 1) {
                            mPresenter.getMoreIndexProductListInfo(mPage, mSize, mId, mSubType, HomeContentFragment.this);
                        }

                    }
                }) // 提供监听
                .into(mRCMain);
            }

        }
    }

    /**
     * Shows the loading view first when nothing is listed, then asks the presenter for the page;
     * the reply comes back on this view's callbacks.
     */
    private void getProductList(int page, int size, String typeID, String subTypeID) {
        onProductLoading();
        mPresenter.getIndexProductListInfo(page, size, typeID, subTypeID, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing or empty title is stored as an empty string.
            mArgument = TextUtils.isEmpty(arguments.getString(ARGUMENT)) ? "" : arguments.getString(ARGUMENT);
            mROnlieProductTypeBean = (ROnlieProductTypeBean) arguments.getSerializable(LABLIST);
            mId = mROnlieProductTypeBean.getId();
        }

    }

    /**
     * Packs the title and category bean into the arguments bundle that onCreate later unpacks.
     */
    public static HomeContentFragment newInstance(String title, ROnlieProductTypeBean mROnlieProductTypeBean) {
        Bundle args = new Bundle();
        args.putString(ARGUMENT, title);
        args.putSerializable(LABLIST, mROnlieProductTypeBean);
        HomeContentFragment fragment = new HomeContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRequestSuccessData(Object data) {
        mPullRefreshLayout.setRefreshing(false);
        // Advances before parsing, so after page 1 arrives the next load-more request asks for
        // page 2.
        mPage = mPage + 1;
        BaseResponse<RIndexproductListInfoBean> baseResponse = (BaseResponse<RIndexproductListInfoBean>) data;
        mRIndexproductListInfoBean = baseResponse.getData();
        initProductList(mRIndexproductListInfoBean);
        onProductComplete();
    }

    @Override
    public void onLoadMoreData(Object data) {
        try {
            // Each appended page advances mPage too, so pages 2, 3 and onward are requested in
            // turn, and their items are added to the list instead of replacing it.
            mPage = mPage + 1;
            BaseResponse<RIndexproductListInfoBean> baseResponse = (BaseResponse<RIndexproductListInfoBean>) data;
            RIndexproductListInfoBean rIndexproductListInfoBean = baseResponse.getData();
            for (int i = 0; i < rIndexproductListInfoBean.getProductList().size(); i++) {
                product.add(rIndexproductListInfoBean.getProductList().get(i));
            }
            mProductSubAdapter.notifyDataSetChanged();
            //判断是否可以加载更多
            if (rIndexproductListInfoBean.getProductList().size() < 10) {
                //禁用上拉加载更多
                LogUtil.d(rIndexproductListInfoBean.getProductList().size() + "");
                onLoadMoreComplete();
            }
        } catch (Exception e) {
            // a reply without its product list ends the paging as a last page does
            onLoadMoreComplete();
        }


    }

    @Override
    public void onProductLoading() {
        // The loading view appears only on an empty list, so a refresh over existing items keeps
        // them visible.
        if (product.size() == 0) {
            mQMUIEmptyView.show(true);
        }
    }

    @Override
    public void onProductComplete() {
        // After one second, an empty list shows a message whose retry restarts at page 1 with the
        // current sub type; otherwise the empty view is hidden.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (product.size() == 0) {
                    mQMUIEmptyView.show(false, null, "商品正在上架中，敬请期待", "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPage = 1;
                            getProductList(mPage, mSize, mId, mSubType);
                        }
                    });
                } else {
                    mQMUIEmptyView.show(false);
                    mQMUIEmptyView.hide();
                }

            }
        }, 1000);

    }

    @Override
    public void onLoadMoreComplete() {
        // Logs the wrapper state, then after 100 ms turns off further loading and turns on the
        // footer that says no more items exist.
        LogUtil.d(mLoadMoreAdapter.getLoadMoreEnabled() + "" + mLoadMoreAdapter.getOriginalAdapter().getItemCount());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            mLoadMoreAdapter.setLoadMoreEnabled(false);
            mLoadMoreAdapter.setShowNoMoreEnabled(true);
            mLoadMoreAdapter.getOriginalAdapter().notifyItemChanged(mLoadMoreAdapter.getOriginalAdapter().getItemCount() );
        }
        }, 100);

    }

    @Override
    public void onProductRefresh(String msg) {
        // A failed load resets to page 1 and shows an error view with the message; its retry asks
        // for page 1 again with the current sub type.
        mPage = 1;
        LogUtil.d("onProductRefresh");
        mQMUIEmptyView.show(false, R.drawable.error_photo_wifi, msg, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProductList(mPage, mSize, mId, mSubType);
            }
        });
    }



}
