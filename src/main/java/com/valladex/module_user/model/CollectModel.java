/*
 * Fetches the user's collect list: getMyCollectList passes the request bean to mApi and gives the
 * resulting Observable, with the caller's Observer, to the inherited toSubscribe, which handles
 * subscription; the method itself returns nothing.
 */
package com.valladex.module_user.model;

import com.valladex.module_base.base.BaseModel;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.RMyCollectListBean;
import com.valladex.module_base.http.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class CollectModel extends BaseModel{

    public static CollectModel getInstance() {
        return getPresent(CollectModel.class);
    }


    /**
     * 获得我的收藏列表
     */
    public void getMyCollectList(BaseRequestBean mRequestBean, Observer mObserver) {
        Observable<BaseResponse<RMyCollectListBean>> observable = mApi.getMyCollectList(mRequestBean);
        toSubscribe(observable, mObserver);
    }

}
