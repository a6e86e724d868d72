/*
 * Provides two order list requests: the order date list and the user's order list. Each is built
 * from a request bean by mApi and subscribed through toSubscribe with the given Observer.
 */
package com.valladex.module_user.model;

import com.valladex.module_base.base.BaseModel;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.RMyOrderInfo;
import com.valladex.module_base.bean.ROrderDateList;
import com.valladex.module_base.http.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class OrderModel extends BaseModel{

    public static OrderModel getInstance() {
        return getPresent(OrderModel.class);
    }


    public void getOrderDateList(BaseRequestBean mRequestBean, Observer mObserver) {
        Observable<BaseResponse<ROrderDateList>> observable = mApi.getOrderDateList(mRequestBean);
        toSubscribe(observable, mObserver);
    }

    /**
     * Because the Observer is raw, one observer shared by both methods would have to handle both
     * ROrderDateList and RMyOrderInfo payloads.
     */
    public void getMyOrderList(BaseRequestBean mRequestBean, Observer mObserver) {
        Observable<BaseResponse<RMyOrderInfo>> observable = mApi.getMyOrderList(mRequestBean);
        toSubscribe(observable, mObserver);
    }

}
