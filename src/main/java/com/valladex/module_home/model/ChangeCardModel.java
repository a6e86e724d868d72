/*
 * Fetches the user's card list and sends a card bind update. Both methods pass mApi's observable
 * and the caller's observer to the inherited toSubscribe and return nothing, so the caller gets
 * each answer only through its observer.
 */
package com.valladex.module_home.model;

import com.valladex.module_base.base.BaseModel;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.RUpdateCardBindBean;
import com.valladex.module_base.bean.RUserCardListBean;
import com.valladex.module_base.http.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class ChangeCardModel extends BaseModel {
    public static ChangeCardModel getInstance(){
        return getPresent(ChangeCardModel.class);
    }

    public void getUserCardList(BaseRequestBean data, Observer observer) {
        Observable<BaseResponse<RUserCardListBean>> observable = mApi.getUserCardList(data);
        toSubscribe(observable, observer);
    }

    /**
     * No order is kept between the two calls here; a caller that wants the list to show a new
     * binding must request the list again.
     */
    public void getUpdateCardBind(BaseRequestBean data, Observer observer) {
        Observable<BaseResponse<RUpdateCardBindBean>> observable = mApi.getUpdateCardBind(data);
        toSubscribe(observable, observer);
    }
}
