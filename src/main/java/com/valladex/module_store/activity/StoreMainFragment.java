/*
 * Shows a paged list of nearby stores that can be sorted by distance or by rating. Setup binds the
 * views, reads the "title_type" argument, then builds the top bar, the sort tabs and the adapter.
 * It loads the first page only once coarse location access is available; otherwise it waits for a
 * MyPermissionEvent. Every request sends mPage, mSize, the stored coordinates and mSortWay.
 * Results come back through onShopOutlineInfoList, onLoadMoreFail or onNoHttp. mPage is shared
 * state: refresh, tab change, retry and permission grant reset it to 1, and it advances after each
 * full page.
 */
package com.valladex.module_store.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BaseFragment;
import com.valladex.module_base.bean.RShopOutlineInfoListBean;
import com.valladex.module_base.event.MyPermissionEvent;
import com.valladex.module_base.helper.ConstantHelper;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.util.EventBusUtils;
import com.valladex.module_base.util.LogUtil;
import com.valladex.module_base.util.RouteUtils;
import com.valladex.module_store.R;
import com.valladex.module_store.adapter.RcStoreAdapter;
import com.valladex.module_store.presenter.StoreMainPresenter;
import com.valladex.module_store.view.StoreMainView;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文件说明：附近门店首页
 */
@Route(path = "/store/fragment_main")
public class StoreMainFragment extends BaseFragment<StoreMainPresenter> implements StoreMainView {

    private QMUITopBar mQMUITopBar;
    private RecyclerView mRcStore;
    private QMUITabSegment mQMUITabSegment;
    private SwipeRefreshLayout mPullRefreshLayout;
    /**
     * mPage is the next page to request and mSize is the page size. mSortWay is 2 for nearest and
     * 3 for highest rated, as set by the tab listener.
     */
    private int mPage = 1, mSize = 20, mSortWay = 2;
    /**
     * The adapter, the item click handler and the result callbacks all share this list, so a clear
     * or add here changes what is shown.
     */
    List<RShopOutlineInfoListBean.ListBean> mData = new ArrayList<>();
    private RcStoreAdapter mRcStoreAdapter;
    /**
     * The longitude and latitude are read from ConstantHelper in initData and read again in
     * loadFirstPage.
     */
    private long mLo, mLa;//经纬度
    /**
     * These are swapped in as the adapter's empty view: notDataView after a first-page result,
     * notHttpView after a network failure.
     */
    private View notDataView, notHttpView;
    private String mTitletype = "";//为1时需要显示返回按钮

    @Override
    protected int layoutRes() {
        return R.layout.fragment_store_main;
    }

    @Override
    protected void onViewReallyCreated(View view) {
        super.onViewReallyCreated(view);
        mQMUITopBar = (QMUITopBar) findView(R.id.top_bar);
        mRcStore = (RecyclerView) findView(R.id.rc_store);
        mQMUITabSegment = (QMUITabSegment) findView(R.id.tab_segment);
        mPullRefreshLayout = (SwipeRefreshLayout) findView(R.id.pull_to_refresh);
        mPullRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.home_red_1), ContextCompat.getColor(getActivity(), R.color.home_red_2));
        // The views are inflated against the list's parent but not attached, so the adapter can
        // place them as its empty view.
        notDataView = getLayoutInflater().inflate(R.layout.rc_store_empty_view, (ViewGroup) mRcStore.getParent(), false);
        notHttpView = getLayoutInflater().inflate(R.layout.rc_nohttp_view, (ViewGroup) mRcStore.getParent(), false);
        notHttpView.findViewById(R.id.empty_view_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying resets to page 1 so the response replaces the list. Only this call
                // passes a loading message.
                mPage = 1;
                mPresenter.getShopOutlineInfoList(mPage, mSize, mLo, mLa, mSortWay, StoreMainFragment.this, "正在加载中...");
            }
        });
        // Missing arguments or a value that is not a String throw here; the exception is swallowed
        // and mTitletype stays "".
        try {
            mTitletype = (String) getArguments().get("title_type");
        } catch (Exception e) {

        }
        // The subscriber is registered after initData, which may have just asked for the
        // permission whose result arrives as an event.
        initData();
        EventBusUtils.register(this);
    }

    @Override
    protected StoreMainPresenter createPresenter() {
        return new StoreMainPresenter(this);
    }

    private void initData() {
        mLo = ConstantHelper.getLongitude(getActivity().getApplicationContext());
        mLa = ConstantHelper.getLatitude(getActivity().getApplicationContext());

        // A value of "1" adds a back button that finishes the host activity.
        if ("1".equals(mTitletype)) {
            mQMUITopBar.addLeftImageButton(com.valladex.module_base.R.drawable.icon_nav_back_black, com.valladex.module_base.R.id.topbar_left_back_button)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                        }
                    });
        }
        mQMUITopBar.setTitle("附近门店");
        initTabSegment(mQMUITabSegment);
        //初始化资料信息
        mRcStore.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built on this new instance, so the callbacks' changes to mData reach the
        // screen.
        mData = new ArrayList<>();
        mRcStoreAdapter = new RcStoreAdapter(R.layout.item_store_recyclerview, mData);

        mRcStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MobclickAgent.onEvent(getActivity(), "shop_info");
                // The position indexes mData directly, which matches the adapter because they
                // share one list.
                RouteUtils.startStoreDetailActivity(mData.get(position).getStoreId());
            }
        });
        mRcStore.setAdapter(mRcStoreAdapter);
        // Load-more sends the current mPage unchanged; onShopOutlineInfoList has already advanced
        // it after the last full page.
        mRcStoreAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getShopOutlineInfoList(mPage, mSize, mLo, mLa, mSortWay, StoreMainFragment.this, "");
            }
        }, mRcStore);

        try {
            // Below API 23 there is no runtime check, and control goes straight to loadFirstPage.
            // A granted permission starts location and then loads as well.
            if (Build.VERSION.SDK_INT >= 23) {
                int permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
                LogUtil.d("ACCESS_COARSE_LOCATION:" + permission);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                            getActivity(),
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                            1);
                    LogUtil.d("弹出提示");
                    // Returning here skips both the pull-to-refresh wiring and the first list
                    // request below; onLocationPer does them once the permission is granted.
                    return;
                }
                MyApplication.getLocation();
            }
        } catch (Exception e) {

        }
        // This is also reached when the block above throws, so a failed check still loads the
        // list.
        loadFirstPage();
    }

    /**
     * 下拉刷新和第一页
     */
    private void loadFirstPage() {
        // This can be called more than once, from initData and from onLocationPer; each call
        // replaces the refresh listener.
        mPullRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs after 1000 ms. The spinner is forced off after 5000 ms as a
                // fallback, because onLoadMoreFail never clears it.
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPage = 1;
                        mPresenter.getShopOutlineInfoList(mPage, mSize, mLo, mLa, mSortWay, StoreMainFragment.this, "");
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
        mLo = ConstantHelper.getLongitude(getActivity().getApplicationContext());
        mLa = ConstantHelper.getLatitude(getActivity().getApplicationContext());
        // mPage is 1 here: it is still at its initial value on the initData path, and
        // onLocationPer resets it before calling.
        mPresenter.getShopOutlineInfoList(mPage, mSize, mLo, mLa, mSortWay, this, "");
    }

    /**
     * 初始化 分段控件
     *
     * @param mTabSegment 分段控件
     */
    private void initTabSegment(QMUITabSegment mTabSegment) {

        // 初始化 分段控件
        mTabSegment.addTab(new QMUITabSegment.Tab("距离最近"));
        mTabSegment.addTab(new QMUITabSegment.Tab("评分最高"));
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.setHasIndicator(true);
        //选中时的文字颜色
        mTabSegment.setDefaultSelectedColor(ContextCompat.getColor(getContext(), R.color.home_red_1));
        // The tab is selected before the listener is attached, so this triggers no request. The
        // initial mSortWay of 2 matches this tab.
        mTabSegment.selectTab(0);//默认选择
        // This uses the field rather than the parameter; the only caller passes the same object.
        mQMUITabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // The page is reset so the response replaces the list instead of appending to it.
                mPage = 1;
                switch (index) {
                    case 0://距离最近
                        MobclickAgent.onEvent(getActivity(), "order_by_space");
                        mSortWay = 2;
                        break;
                    case 1://评分最高
                        MobclickAgent.onEvent(getActivity(), "order_by_serve");
                        mSortWay = 3;
                        break;
                }
                mPresenter.getShopOutlineInfoList(mPage, mSize, mLo, mLa, mSortWay, StoreMainFragment.this, "");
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
    }

    @Override
    public void onRequestSuccessData(Object data) {

    }

    @Override
    public void onShopOutlineInfoList(Object data) {
        mPullRefreshLayout.setRefreshing(false);
        BaseResponse<RShopOutlineInfoListBean> baseResponse = (BaseResponse<RShopOutlineInfoListBean>) data;
        RShopOutlineInfoListBean rShopOutlineInfoListBean = baseResponse.getData();
        // A page-1 response clears the list and installs the no-data empty view; later pages
        // append.
        if (mPage == 1) {
            mData.clear();
            mRcStoreAdapter.setEmptyView(notDataView);
        }
        for (int i = 0; i < rShopOutlineInfoListBean.getList().size(); i++) {
            mData.add(baseResponse.getData().getList().get(i));
        }
        mRcStoreAdapter.notifyDataSetChanged();
        // A short page ends paging, and a full page advances mPage. For 45 stores: 20 gives page
        // 2, 20 gives page 3, then 5 calls loadMoreEnd and mPage stays 3. For exactly 40 stores,
        // page 3 returns 0 and ends paging.
        if (rShopOutlineInfoListBean.getList().size() < mSize) {
            mRcStoreAdapter.loadMoreEnd();
        } else {
            mPage++;
            mRcStoreAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreFail() {
        // mPage is left unchanged, so the adapter's retry requests the same page again.
        mRcStoreAdapter.loadMoreFail();
    }

    @Override
    public void onNoHttp() {
        mPullRefreshLayout.setRefreshing(false);

        // Clearing the list makes the adapter show notHttpView with its retry button.
        mData.clear();
        mRcStoreAdapter.setEmptyView(notHttpView);
        mRcStoreAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationPer(MyPermissionEvent myPermissionEvent) {
        boolean permissLocation = myPermissionEvent.isLocationFail();
        LogUtil.d("permissLocation=" + permissLocation);
        // A location failure brings the dialog; a granted permission loads the first page.
        if (true == permissLocation) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("缺少定位权限");
            builder.setMessage("请在设置中打开应用的定位权限\n*方便查看门店信息");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //切回原来界面
                }
            });
            builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The "package:" URI opens this app's own details page in system settings.
                    Uri uri = Uri.parse("package:" + getContext().getPackageName());
                    intent.setData(uri);
                    startActivity(intent);

                }
            });
            // Not cancelable, so the dialog closes only through its two buttons.
            builder.setCancelable(false);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            // Location is started, then loadFirstPage re-reads the stored coordinates and wires
            // pull-to-refresh.
            MyApplication.getLocation();
            mPage = 1;
            loadFirstPage();
        }
    }
}
