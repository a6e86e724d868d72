/*
 * Requests the list of goods the user follows. The request bean goes to mApi.getMyCareListBean,
 * and the Observable is handed to toSubscribe, so the RMyCareListBean response reaches the caller
 * only through the Observer argument.
 */
package com.valladex.module_user.model;

import com.valladex.module_base.base.BaseModel;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.RMyCareListBean;
import com.valladex.module_base.http.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class FollowModel extends BaseModel{
    public static FollowModel getInstance() {
        return getPresent(FollowModel.class);
    }


    /**
     * 获取我关注的商品列表
     */
    public void getMyCareListBean(BaseRequestBean mRequestBean, Observer mObserver) {
        Observable<BaseResponse<RMyCareListBean>> observable = mApi.getMyCareListBean(mRequestBean);
        toSubscribe(observable, mObserver);
    }

}
