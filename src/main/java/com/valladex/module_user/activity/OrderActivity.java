/*
 * Shows the user's orders as a paged, pull-to-refresh list. The presenter returns each page
 * through onOrderDateList, which flattens every order into MultipleOrderItem rows and appends them
 * to mOrderList. The rows are a header, an optional service title followed by service rows, an
 * optional product title followed by product rows, and a footer. The adapter holds that same list
 * instance. mPage is the cursor shared by all loads: refresh, retry and the order-list event reset
 * it to 1, and it only advances after a full page arrives. The empty view covers the list while
 * the first page loads, then hides or turns into an empty or error message.
 */
package com.valladex.module_user.activity;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valladex.module_base.base.BaseActivity;
import com.valladex.module_base.bean.RMyOrderInfo;
import com.valladex.module_base.event.UpdataOrderListEvent;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.ui.MyEmptyView;
import com.valladex.module_base.util.EventBusUtils;
import com.valladex.module_base.util.LogUtil;
import com.valladex.module_base.util.RouteUtils;
import com.valladex.module_base.util.ToastUtils;
import com.valladex.module_user.R;
import com.valladex.module_user.adapter.MultipleOrderItem;
import com.valladex.module_user.adapter.RcOrderNewAdapter;
import com.valladex.module_user.presenter.OrderPresenter;
import com.valladex.module_user.view.OrderView;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is registered with EventBus in initView so that updataOrderList can reload the
 * first page when an UpdataOrderListEvent is posted.
 */
@Route(path = "/user/order")
public class OrderActivity extends BaseActivity<OrderPresenter> implements OrderView {
    private QMUITopBar mQMUITopBar;
    private RecyclerView mRcOrder;
    private RcOrderNewAdapter mRcOrderAdapter;
    /**
     * This is the 1-based page that the next request asks for. After a full page it is
     * incremented, so the load-more listener fetches the following page.
     */
    private int mPage = 1;
    /**
     * A response with fewer orders than this counts as the last page.
     */
    private int mSize = 20;
    private MyEmptyView mQMUIEmptyView;
    private SwipeRefreshLayout mPullRefreshLayout;
    /**
     * The adapter receives this same instance, so it must be cleared and appended in place and
     * then notified, never replaced.
     */
    private List<MultipleOrderItem> mOrderList = new ArrayList<>();
    private Handler mHandler;

    @Override
    protected int layoutRes() {
        return R.layout.activity_order;
    }

    @Override
    protected OrderPresenter createPresenter() {
        return new OrderPresenter(this);
    }

    @Override
    protected void initView() {
        mQMUITopBar = findViewById(R.id.top_bar);
        mRcOrder = findViewById(R.id.rc_order_list);
        mQMUIEmptyView = findViewById(R.id.q_empty_view);
        mPullRefreshLayout = findViewById(R.id.pull_to_refresh);
        // Main-looper handler used by onProductComplete to delay updating the empty view.
        mHandler = new Handler(Looper.getMainLooper());
        EventBusUtils.register(this);
    }

    @Override
    protected void initData() {
        initTopBar(mQMUITopBar, "全部订单");
        mRcOrder.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over mOrderList itself, so later changes to the list only need a
        // notify call.
        mRcOrderAdapter = new RcOrderNewAdapter(mOrderList);

        mRcOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btn_comment) {//评价
                    // productPosition is the service index j that the list builder stores on
                    // ORDER_SERVICE rows. These buttons use it to pick the order's service and
                    // read its orderDetailId.
                    int curPosition = mOrderList.get(position).getProductPosition();
                    String orderDetailId = mOrderList.get(position).getMyOrderInfo().getServiceList().get(curPosition).getOrderDetailId();
                    RouteUtils.startServiceCommentActivity(orderDetailId);
                } else if (view.getId() == R.id.btn_comment_look) {//查看
                    int curPosition = mOrderList.get(position).getProductPosition();
                    String orderDetailId = mOrderList.get(position).getMyOrderInfo().getServiceList().get(curPosition).getOrderDetailId();
                    RouteUtils.startServiceCommentLookActivity(orderDetailId);
                } else if (view.getId() == R.id.btn_comment_close) {//关闭评价
                    int curPosition = mOrderList.get(position).getProductPosition();
                    int orderJudgementClose = mOrderList.get(position).getMyOrderInfo().getServiceList().get(curPosition).getOrderJudgementClose();
                    // Only the value 2 shows the toast. Any other value makes this click do
                    // nothing.
                    if (2 == orderJudgementClose) {
                        ToastUtils.showShortToast("下单后3天内未评价关闭对应订单评价入口");
                    }
                } else if (view.getId() == R.id.tv_detail) {//伸展详情
                    // Flips the row's open flag and redraws the whole list. Footer rows start with
                    // the flag false.
                    boolean isOPen = mOrderList.get(position).isOpen();
                    isOPen = !isOPen ? true : false;
                    mOrderList.get(position).setOpen(isOPen);
                    mRcOrderAdapter.notifyDataSetChanged();
                }
            }
        });
        mRcOrder.setAdapter(mRcOrderAdapter);
        mPullRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh request fires after a 1 s delay with mPage reset to 1. The separate
                // 10 s post clears the spinner whatever happens, while a successful load clears it
                // earlier in onOrderDateList.
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPage = 1;
                        mPresenter.getMyOrderList(mPage, mSize, OrderActivity.this);
                    }
                }, 1000);
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 设置不刷新
                        mPullRefreshLayout.setRefreshing(false);
                    }
                }, 10000);
            }
        });
        // Puts the empty view into its loading state before the first request, so
        // onProductComplete can later hide it.
        onProductLoading();
        mPresenter.getMyOrderList(mPage, mSize, this);
    }

    @Override
    public void onRequestSuccessData(Object data) {

    }

    @Override
    public void onOrderDateList(Object data) {
        mPullRefreshLayout.setRefreshing(false);
        // Unchecked cast: the presenter is expected to deliver a BaseResponse wrapping
        // RMyOrderInfo.
        BaseResponse<RMyOrderInfo> baseResponse = (BaseResponse<RMyOrderInfo>) data;
        RMyOrderInfo rMyOrderInfo = baseResponse.getData();
        // A first-page result replaces all rows and re-attaches the load-more listener. That
        // listener reads mPage when it fires, so it always requests the current cursor.
        if (1 == mPage) {//下拉刷新，刷新数据后要把原先的清除，然后添加新数据
            mOrderList.clear();
            //设置加载事件，可以设置几个componentView分别是header，recyclerview，footer
            mRcOrderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    mPresenter.getMyOrderList(mPage, mSize, OrderActivity.this);
                }
            }, mRcOrder);
        }
        // Example: an order with 2 services and 1 product adds 7 rows: a header, a service title,
        // 2 service rows, a product title, 1 product row and a footer.
        if (rMyOrderInfo.getList() != null) {
            for (int i = 0; i < rMyOrderInfo.getList().size(); i++) {
                MultipleOrderItem item = new MultipleOrderItem();
                item.setItemType(MultipleOrderItem.ORDER_HEAD);
                item.setMyOrderInfo(rMyOrderInfo.getList().get(i));
                mOrderList.add(item);


                // The title row is added only when j is 0, so an order with no services gets no
                // service title.
                if (rMyOrderInfo.getList().get(i).getServiceList() != null) {
                    for (int j = 0; j < rMyOrderInfo.getList().get(i).getServiceList().size(); j++) {
                        if (j == 0) {
                            MultipleOrderItem itemTitleService = new MultipleOrderItem();
                            itemTitleService.setItemType(MultipleOrderItem.ORDER_PROJECT_TITLE);
                            itemTitleService.setTitle("服务项目");
                            mOrderList.add(itemTitleService);
                        }
                        MultipleOrderItem itemService = new MultipleOrderItem();
                        itemService.setItemType(MultipleOrderItem.ORDER_SERVICE);
                        itemService.setMyOrderInfo(rMyOrderInfo.getList().get(i));
                        itemService.setProductPosition(j);
                        mOrderList.add(itemService);
                    }
                }

                if (rMyOrderInfo.getList().get(i).getProductList() != null) {
                    for (int k = 0; k < rMyOrderInfo.getList().get(i).getProductList().size(); k++) {
                        if (k == 0) {
                            MultipleOrderItem itemTitleProduct = new MultipleOrderItem();
                            itemTitleProduct.setItemType(MultipleOrderItem.ORDER_PROJECT_TITLE);
                            itemTitleProduct.setTitle("购买商品");
                            mOrderList.add(itemTitleProduct);
                        }
                        MultipleOrderItem itemProduct = new MultipleOrderItem();
                        itemProduct.setItemType(MultipleOrderItem.ORDER_PRODUCT);
                        itemProduct.setMyOrderInfo(rMyOrderInfo.getList().get(i));
                        // For product rows, productPosition indexes the order's product list
                        // rather than its service list.
                        itemProduct.setProductPosition(k);
                        mOrderList.add(itemProduct);
                    }
                }

                MultipleOrderItem itemBottom = new MultipleOrderItem();
                itemBottom.setItemType(MultipleOrderItem.ORDER_BOTOOM);
                itemBottom.setMyOrderInfo(rMyOrderInfo.getList().get(i));
                itemBottom.setOpen(false);
                mOrderList.add(itemBottom);
            }

            mRcOrderAdapter.notifyDataSetChanged();
            onProductComplete();//完成
            // The check counts orders, not rows. With mSize 20, a page of 20 orders moves mPage to
            // 2 and keeps load-more active. A page of 7 calls loadMoreEnd and leaves mPage
            // unchanged.
            if (rMyOrderInfo.getList().size() < mSize) {//判断是没有更多数据了
                mRcOrderAdapter.loadMoreEnd();
            } else {
                mPage++;
                mRcOrderAdapter.loadMoreComplete();
            }
        } else {
            // A null list adds no rows and sends no notify. Only the empty-view update runs.
            onProductComplete();//完成
        }
    }

    @Override
    public void onLoadMoreFail() {
        //加载更多失败,点击重新加载
        mRcOrderAdapter.loadMoreFail();
    }

    @Override
    public void onProductLoading() {
        mQMUIEmptyView.show(true);
    }

    @Override
    public void onProductComplete() {
        LogUtil.d(mPage + "\n" + mOrderList.size());
        // onOrderDateList calls this before advancing mPage, so a first page still sees 1 here.
        // After 1 s, the view hides if any rows exist, or shows the empty message on the tou_white
        // background if none do. Later pages leave the empty view alone.
        if (mPage == 1) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (0 != mOrderList.size()) {//list不为空渐变消失
                        mQMUIEmptyView.show(false);
                        mQMUIEmptyView.hide();
                    } else {
                        mQMUIEmptyView.setBackground(ContextCompat.getDrawable(mContext, R.color.tou_white));
                        mQMUIEmptyView.show(null, "暂无订单记录\n快去购买你喜欢的商品吧");
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onProductRefresh(String msg) {
        // On error, only the first page gets the white background. The retry button resets to page
        // 1, shows loading again and re-requests.
        if (mPage == 1) {
            mQMUIEmptyView.setBackground(ContextCompat.getDrawable(mContext, R.color.white));
        }
        mQMUIEmptyView.show(false, R.drawable.error_photo_wifi, msg, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 1;
                onProductLoading();
                mPresenter.getMyOrderList(mPage, mSize, OrderActivity.this);
            }
        });
    }

    /**
     * Runs on the main thread and reloads page 1 without showing the loading view. The result then
     * replaces the list through onOrderDateList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataOrderList(UpdataOrderListEvent event) {
        mPage = 1;
        mPresenter.getMyOrderList(mPage, mSize, this);
    }
}
