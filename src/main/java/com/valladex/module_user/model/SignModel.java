/*
 * Fetches the current user's sign-in info by calling mApi.getUserSignInfoV2 with the request bean;
 * the Observable of BaseResponse<RUserSignInfo> goes to the inherited toSubscribe along with the
 * caller's Observer.
 */
package com.valladex.module_user.model;

import com.valladex.module_base.base.BaseModel;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.RUserSignInfo;
import com.valladex.module_base.http.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class SignModel extends BaseModel{

    public static SignModel getInstance() {
        return getPresent(SignModel.class);
    }


    /**
     * 获取当前用户签到信息
     */
    public void getUserSignInfo(BaseRequestBean mRequestBean, Observer mObserver) {
        Observable<BaseResponse<RUserSignInfo>> observable = mApi.getUserSignInfoV2(mRequestBean);
        toSubscribe(observable, mObserver);
    }

}
