/*
 * Fetches the details of one order and passes the server response to OrderDetailView. The order id
 * travels in HOrderReviewInfo, the same payload type the review query uses, and OrderDetailModel
 * sends it with a loading text for baseImpl.
 */
package com.valladex.module_user.presenter;

import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.HOrderReviewInfo;
import com.valladex.module_base.bean.ROrderInfo;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.http.callback.CygBaseObserver;
import com.valladex.module_user.model.OrderDetailModel;
import com.valladex.module_user.view.OrderDetailView;

/**
 * 类的作用:订单详情
 */
public class OrderDetailPresenter extends BasePresenter<OrderDetailView> {
    public OrderDetailPresenter(OrderDetailView mView) {
        attachView(mView);
    }


    /**
     * 获取预约单详细信息
     * @param orderId
     * @param baseImpl
     */
    public void getOrderInfo(String orderId, final BaseImpl baseImpl){
        BaseRequestBean<HOrderReviewInfo> data = new BaseRequestBean<>();
        HOrderReviewInfo params = new HOrderReviewInfo();
        params.setOrderId(orderId);
        data.setData(params);
        // As in the review query, MyApplication fills the bean after the payload has been set.
        MyApplication.setBaseRequestBean(data);
        OrderDetailModel.getInstance().getOrderInfo(data, new CygBaseObserver<BaseResponse<ROrderInfo>>(baseImpl,"正在请求数据") {
            @Override
            protected void onBaseNext(BaseResponse<ROrderInfo> baseResponse) {
                super.onBaseNext(baseResponse);
                // The view receives only successful responses; a server failure has no override
                // here, so the view is not told of it.
                getView().onOrderInfo(baseResponse);
            }

            @Override
            protected void onBaseError(Throwable e) {
                super.onBaseError(e);
            }
        });

    }


}
