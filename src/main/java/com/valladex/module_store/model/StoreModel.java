/*
 * Requests the store outline list: it gets an Observable from mApi for the given request and hands
 * it, with the caller's Observer, to BaseModel's toSubscribe.
 */
package com.valladex.module_store.model;

import com.valladex.module_base.base.BaseModel;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.RShopOutlineInfoListBean;
import com.valladex.module_base.http.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class StoreModel extends BaseModel{

    /**
     * The instance comes from BaseModel's getPresent, keyed by this class.
     */
    public static StoreModel getInstance(){
        return getPresent(StoreModel.class);
    }
    public void getShopOutlineInfoList(BaseRequestBean data, Observer observer) {
        Observable<BaseResponse<RShopOutlineInfoListBean>> observable = mApi.getShopOutlineInfoList(data);
        toSubscribe(observable,observer);
    }

}
