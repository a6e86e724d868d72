/*
 * Fetches three kinds of card usage data: service detail, deposit detail list and integral detail
 * list. Each method asks mApi for an Observable of a BaseResponse around the matching bean and
 * hands it, with the caller's observer, to the inherited toSubscribe. The methods return nothing,
 * so results reach the caller only through that observer.
 */
package com.valladex.module_home.model;

import com.valladex.module_base.base.BaseModel;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.RCardServiceDetail;
import com.valladex.module_base.bean.RDepositDetailList;
import com.valladex.module_base.bean.RIntegralDetailList;
import com.valladex.module_base.http.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class CardUseDetailModel extends BaseModel {
    public static CardUseDetailModel getInstance() {
        return getPresent(CardUseDetailModel.class);
    }

    /**
     * The Observer is a raw type, so the compiler does not check that it expects
     * BaseResponse<RCardServiceDetail>; the same holds for the two list calls below.
     */
    public void getCardServiceDetail(BaseRequestBean data, Observer observer) {
        Observable<BaseResponse<RCardServiceDetail>> observable = mApi.getCardServiceDetail(data);
        toSubscribe(observable, observer);
    }

    public void getDepositDetailList(BaseRequestBean data, Observer observer) {
        Observable<BaseResponse<RDepositDetailList>> observable = mApi.getDepositDetailList(data);
        toSubscribe(observable, observer);
    }

    public void getIntegralDetailList(BaseRequestBean data, Observer observer) {
        Observable<BaseResponse<RIntegralDetailList>> observable = mApi.getIntegralDetailList(data);
        toSubscribe(observable, observer);
    }
}
