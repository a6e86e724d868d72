/*
 * Wraps three requests: client version info, start page images, and a picture download from a
 * given string. Each method gets an Observable from the inherited mApi and hands it, with the
 * caller's Observer, to the inherited toSubscribe. Results come back only through that Observer;
 * nothing is returned.
 */
package com.valladex.module_user.model;

import com.valladex.module_base.base.BaseModel;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.RAppStartPageImages;
import com.valladex.module_base.bean.RClientVersionRelatedInfo;
import com.valladex.module_base.http.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.ResponseBody;

public class AboutModel extends BaseModel{

    /**
     * Obtains the instance through the inherited getPresent, keyed by this class.
     */
    public static AboutModel getInstance() {
        return getPresent(AboutModel.class);
    }


    /**
     * 获得客户端版本相关系信息
     */
    public void getClientVersionRelatedInfo(BaseRequestBean mBaseRequestBean, Observer mObserver) {
                Observable<BaseResponse<RClientVersionRelatedInfo>> observable = mApi.getClientVersionRelatedInfo(mBaseRequestBean);
        toSubscribe(observable, mObserver);
    }

    /**
     * 获取app启动页图片接口(广告图)
     */
    public void getAppStartPageImages(BaseRequestBean mBaseRequestBean, Observer mObserver) {
        Observable<BaseResponse<List<RAppStartPageImages>>> observable = mApi.getAppStartPageImages(mBaseRequestBean);
        toSubscribe(observable, mObserver);
    }

    /**
     * 下载图片
     */
    public void downloadPicFromNet(String mRequestBean,Observer mObserver){
        // Only this method sets a scheduler itself, moving subscription to a new thread before
        // toSubscribe receives the observable. The payload is a raw ResponseBody rather than a
        // BaseResponse wrapper, so the observer gets the body as it arrives.
        Observable<ResponseBody> observable = mApi.downloadPicFromNet(mRequestBean).subscribeOn(Schedulers.newThread());
        toSubscribe(observable,mObserver);
    }

}
