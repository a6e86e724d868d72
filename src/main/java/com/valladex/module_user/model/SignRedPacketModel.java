/*
 * Performs the user's sign-in itself, whereas SignModel only reads sign-in info. The request bean
 * goes to mApi.getUserSignV2, and the BaseResponse<RUserSign> Observable is handed to toSubscribe
 * with the caller's Observer.
 */
package com.valladex.module_user.model;

import com.valladex.module_base.base.BaseModel;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.RUserSign;
import com.valladex.module_base.http.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class SignRedPacketModel extends BaseModel{

    public static SignRedPacketModel getInstance() {
        return getPresent(SignRedPacketModel.class);
    }

    /**
     * 当前用户签到
     */
    public void getUserSign(BaseRequestBean mRequestBean, Observer mObserver) {
        Observable<BaseResponse<RUserSign>> observable = mApi.getUserSignV2(mRequestBean);
        toSubscribe(observable, mObserver);
    }

}
