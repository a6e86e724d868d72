/*
 * Fetches review info for an order: getOrderReviewInfo passes the request bean to mApi and hands
 * the Observable of BaseResponse<ROrderReviewInfo> to the inherited toSubscribe together with the
 * caller's Observer.
 */
package com.valladex.module_user.model;

import com.valladex.module_base.base.BaseModel;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.ROrderReviewInfo;
import com.valladex.module_base.http.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class OrderCommentModel extends BaseModel {

    public static OrderCommentModel getInstance() {
        return getPresent(OrderCommentModel.class);
    }


    public void getOrderReviewInfo(BaseRequestBean mRequestBean, Observer mObserver) {
        Observable<BaseResponse<ROrderReviewInfo>> observable = mApi.getOrderReviewInfo(mRequestBean);
        toSubscribe(observable, mObserver);
    }

}
