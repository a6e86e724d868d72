/*
 * Fetches one order's info: getOrderInfo sends the request bean through mApi and passes the
 * Observable of BaseResponse<ROrderInfo> with the caller's Observer to the inherited toSubscribe.
 */
package com.valladex.module_user.model;

import com.valladex.module_base.base.BaseModel;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.ROrderInfo;
import com.valladex.module_base.http.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class OrderDetailModel extends BaseModel{


    public static OrderDetailModel getInstance() {
        return getPresent(OrderDetailModel.class);
    }


    public void getOrderInfo(BaseRequestBean mRequestBean, Observer mObserver) {
        Observable<BaseResponse<ROrderInfo>> observable = mApi.getOrderInfo(mRequestBean);
        toSubscribe(observable, mObserver);
    }

}
