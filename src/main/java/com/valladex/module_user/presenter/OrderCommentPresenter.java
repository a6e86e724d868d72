/*
 * Fetches the review for one order and passes the server response to OrderCommentView.
 * getOrderReviewInfo wraps the order id in HOrderReviewInfo, lets MyApplication fill the request
 * bean, and sends it through OrderCommentModel with a loading text for baseImpl.
 */
package com.valladex.module_user.presenter;

import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.HOrderReviewInfo;
import com.valladex.module_base.bean.ROrderReviewInfo;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.http.callback.CygBaseObserver;
import com.valladex.module_user.model.OrderCommentModel;
import com.valladex.module_user.view.OrderCommentView;

/**
 * 订单评论
 */
public class OrderCommentPresenter extends BasePresenter<OrderCommentView> {

    public OrderCommentPresenter(OrderCommentView mView) {
        attachView(mView);
    }


    /**
     * 查询评论
     * @param orderId
     * @param baseImpl
     */
    public void getOrderReviewInfo(String orderId, final BaseImpl baseImpl){
        BaseRequestBean<HOrderReviewInfo> data = new BaseRequestBean<>();
        HOrderReviewInfo params = new HOrderReviewInfo();
        params.setOrderId(orderId);
        data.setData(params);
        // Here the payload is attached before MyApplication fills the bean, the reverse of the
        // order used by most other request methods in these presenters.
        MyApplication.setBaseRequestBean(data);
        OrderCommentModel.getInstance().getOrderReviewInfo(data, new CygBaseObserver<BaseResponse<ROrderReviewInfo>>(baseImpl,"正在请求数据") {
            @Override
            protected void onBaseNext(BaseResponse<ROrderReviewInfo> baseResponse) {
                super.onBaseNext(baseResponse);
                // Only a success reaches the view; there is no server-failure override, and
                // transport errors go only to the superclass handler.
                getView().onOrderReviewInfo(baseResponse);
            }

            @Override
            protected void onBaseError(Throwable e) {
                super.onBaseError(e);
            }
        });

    }




}
