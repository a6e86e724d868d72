/*
 * Requests home screen data: the online product types, the page's top info and the start page
 * images. Each method gets an observable from mApi and hands it, with the caller's observer, to
 * toSubscribe. The type and image calls wrap a whole List in one BaseResponse, so the observer
 * receives the full list in a single result, not one item at a time.
 */
package com.valladex.module_home.model;

import com.valladex.module_base.base.BaseModel;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.RAppStartPageImages;
import com.valladex.module_base.bean.RHomePageTopInfo;
import com.valladex.module_base.bean.ROnlieProductTypeBean;
import com.valladex.module_base.http.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public class HomeMainModel extends BaseModel {
    public static HomeMainModel getInstance() {
        return getPresent(HomeMainModel.class);
    }

    public void getOnlieProductType(BaseRequestBean mBaseRequestBean, Observer observer) {
        Observable<BaseResponse<List<ROnlieProductTypeBean>>> observable = mApi.getOnlieProductType(mBaseRequestBean);
        toSubscribe(observable, observer);
    }


    public void getHomePageTopInfo(BaseRequestBean mBaseRequestBean, Observer observer) {
        Observable<BaseResponse<RHomePageTopInfo>> observable = mApi.getHomePageTopInfo(mBaseRequestBean);
        toSubscribe(observable, observer);
    }

    /**
     * Calls the same mApi method as MainModel.getAppStartPageImages, so a given request bean
     * yields the same request from either model.
     */
    public void getAppStartPageImages(BaseRequestBean mBaseRequestBean, Observer observer) {
        Observable<BaseResponse<List<RAppStartPageImages>>> observable = mApi.getAppStartPageImages(mBaseRequestBean);
        toSubscribe(observable, observer);
    }
}
