/*
 * Fetches membership card data in two response shapes, RCardInfo and RCardInfoNew, plus RSpdiInfo.
 * Each method passes mApi's observable and the caller's observer to the inherited toSubscribe and
 * returns nothing, so results arrive only through the observer.
 */
package com.valladex.module_home.model;

import com.valladex.module_base.base.BaseModel;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.RCardInfo;
import com.valladex.module_base.bean.RCardInfoNew;
import com.valladex.module_base.bean.RSpdiInfo;
import com.valladex.module_base.http.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class VipCenterModel extends BaseModel {
    public static VipCenterModel getInstance(){
        return getPresent(VipCenterModel.class);
    }

    public void getCardInfo(BaseRequestBean data, Observer observer) {
        Observable<BaseResponse<RCardInfo>> observable = mApi.getCardInfo(data);
        toSubscribe(observable, observer);
    }

    /**
     * Takes the same kind of request bean as getCardInfo but yields an RCardInfoNew, so an
     * observer written for getCardInfo's result cannot be reused here.
     */
    public void getCardInfoNew(BaseRequestBean data, Observer observer) {
        Observable<BaseResponse<RCardInfoNew>> observable = mApi.getCardInfoNew(data);
        toSubscribe(observable, observer);
    }

    public void getSpdiInfo(BaseRequestBean data, Observer observer) {
        Observable<BaseResponse<RSpdiInfo>> observable = mApi.getSpdiInfo(data);
        toSubscribe(observable, observer);
    }
}
