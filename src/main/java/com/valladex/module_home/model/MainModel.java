/*
 * Sends app-level requests: client version info, start page images, time and switch settings, a
 * behavior log upload and a picture download. The first four wrap their result in a BaseResponse;
 * each method hands its observable, with the caller's observer, to the inherited toSubscribe and
 * returns nothing.
 */
package com.valladex.module_home.model;

import com.valladex.module_base.base.BaseModel;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.RAppStartPageImages;
import com.valladex.module_base.bean.RClientVersionRelatedInfo;
import com.valladex.module_base.bean.RTimeAndSwitch;
import com.valladex.module_base.http.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.ResponseBody;

public class MainModel extends BaseModel {
    public static MainModel getInstance() {
        return getPresent(MainModel.class);
    }

    public void getClientVersionRelatedInfo(BaseRequestBean mBaseRequestBean, Observer observer) {
        Observable<BaseResponse<RClientVersionRelatedInfo>> observable = mApi.getClientVersionRelatedInfo(mBaseRequestBean);
        toSubscribe(observable, observer);
    }

    public void getAppStartPageImages(BaseRequestBean mBaseRequestBean, Observer observer) {
        Observable<BaseResponse<List<RAppStartPageImages>>> observable = mApi.getAppStartPageImages(mBaseRequestBean);
        toSubscribe(observable, observer);
    }

    public void getTimeAndSwitch(BaseRequestBean mBaseRequestBean, Observer observer) {
        Observable<BaseResponse<RTimeAndSwitch>> observable = mApi.getTimeAndSwitch(mBaseRequestBean);
        toSubscribe(observable, observer);
    }

    /**
     * Declared as a raw BaseResponse with no payload bean, so the response carries no declared
     * payload type.
     */
    public void uploadBehaviorLog(BaseRequestBean mBaseRequestBean, Observer observer) {
        Observable<BaseResponse> observable = mApi.uploadBehaviorLog(mBaseRequestBean);
        toSubscribe(observable, observer);
    }

    /**
     * Returns a raw ResponseBody rather than a BaseResponse, so the observer reads the bytes
     * itself. subscribeOn is applied before toSubscribe; in RxJava the subscribeOn nearest the
     * source picks the subscription thread, so the download starts on a new thread even if
     * toSubscribe adds its own.
     */
    public void downloadPicFromNet(String url, Observer observer) {
        Observable<ResponseBody> observable = mApi.downloadPicFromNet(url).subscribeOn(Schedulers.newThread());
        toSubscribe(observable, observer);
    }
}
