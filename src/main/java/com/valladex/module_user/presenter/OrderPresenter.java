/*
 * Loads paged order lists for an OrderView. Each call puts a page number and page size into a
 * request bean, registers that bean with MyApplication, and hands it to the OrderModel singleton
 * together with an observer that reports back to the view. Success in either method goes to
 * onOrderDateList. A thrown error and a server-reported failure both end in onProductRefresh with
 * a message, and both call onLoadMoreFail first when the page is past the first. The two methods
 * differ in the parameter bean, the response type and the observer class, so their failure
 * callbacks have different signatures.
 */
package com.valladex.module_user.presenter;

import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.HCurrUserNeedJudgeProductBean;
import com.valladex.module_base.bean.HMyOrderInfo;
import com.valladex.module_base.bean.RMyOrderInfo;
import com.valladex.module_base.bean.ROrderDateList;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.http.callback.CygBaseObserver;
import com.valladex.module_base.http.callback.CygBaseObserverV2;
import com.valladex.module_base.util.ExceptionUtils;
import com.valladex.module_user.model.OrderModel;
import com.valladex.module_user.view.OrderView;

public class OrderPresenter extends BasePresenter<OrderView> {

    public OrderPresenter(OrderView view) {
        attachView(view);
    }

    /**
     * page is sent to the server and is read again inside the callbacks once a failure arrives,
     * where it decides whether a load-more failure is also reported; pageSize is only sent.
     */
    public void getOrderDateList(int page, int pageSize, BaseImpl mBaseImpl){
        BaseRequestBean<HCurrUserNeedJudgeProductBean> mBaseRequestBean = new BaseRequestBean<>();

        HCurrUserNeedJudgeProductBean mParam =new HCurrUserNeedJudgeProductBean();
        mParam.setPage(page);
        mParam.setPageSize(pageSize);

        mBaseRequestBean.setData(mParam);
        // Registration happens after setData, so the bean handed to MyApplication already carries
        // page and pageSize when the model call runs.
        MyApplication.setBaseRequestBean(mBaseRequestBean);
        OrderModel.getInstance().getOrderDateList(mBaseRequestBean, new CygBaseObserver<BaseResponse<ROrderDateList>>(mBaseImpl){
            @Override
            protected void onBaseNext(BaseResponse<ROrderDateList> baseResponse) {
                super.onBaseNext(baseResponse);
                getView().onOrderDateList(baseResponse);
            }

            @Override
            protected void onBaseError(Throwable e) {
                super.onBaseError(e);
                // Example: a failure on page 3 calls onLoadMoreFail and then onProductRefresh,
                // while a failure on page 1 (or 0) calls only onProductRefresh.
                if(page>1){
                    getView().onLoadMoreFail();
                }
                // The Throwable is passed through ExceptionUtils.getNetworkException before it
                // reaches the view, so the view gets the same kind of argument as on the
                // server-failure path.
                getView().onProductRefresh(ExceptionUtils.getNetworkException(e));
            }

            @Override
            protected void onBaseFailNext(int errType, boolean showCallServer, String msg) {
                super.onBaseFailNext(errType, showCallServer, msg);
                if(page>1){
                    getView().onLoadMoreFail();
                }
                getView().onProductRefresh(msg);
            }
        });
    }

    /**
     * Same flow as getOrderDateList, but it sends an HMyOrderInfo parameter and uses
     * CygBaseObserverV2, whose failure callback has no showCallServer argument. The RMyOrderInfo
     * response is still delivered through onOrderDateList.
     */
    public void getMyOrderList(int page, int pageSize, BaseImpl mBaseImpl){
        BaseRequestBean<HMyOrderInfo> mBaseRequestBean = new BaseRequestBean<>();

        HMyOrderInfo mParam =new HMyOrderInfo();
        mParam.setPage(page);
        mParam.setPageSize(pageSize);

        mBaseRequestBean.setData(mParam);
        MyApplication.setBaseRequestBean(mBaseRequestBean);
        OrderModel.getInstance().getMyOrderList(mBaseRequestBean, new CygBaseObserverV2<BaseResponse<RMyOrderInfo>>(mBaseImpl){
            @Override
            protected void onBaseNext(BaseResponse<RMyOrderInfo> baseResponse) {
                super.onBaseNext(baseResponse);
                getView().onOrderDateList(baseResponse);
            }

            @Override
            protected void onBaseError(Throwable e) {
                super.onBaseError(e);
                if(page>1){
                    getView().onLoadMoreFail();
                }
                getView().onProductRefresh(ExceptionUtils.getNetworkException(e));
            }

            @Override
            protected void onBaseFailNext(int errType, String msg) {
                super.onBaseFailNext(errType, msg);
                if(page>1){
                    getView().onLoadMoreFail();
                }
                getView().onProductRefresh(msg);
            }
        });
    }
}
