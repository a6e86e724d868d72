/*
 * Gathers four read requests about the current user: the base info list, the count of goods
 * awaiting review, the user info, and the points-rule HTML. Each builds its Observable from the
 * request bean through the inherited mApi and passes it to toSubscribe with the caller's Observer.
 * The class holds no state of its own, so the methods can be called independently.
 */
package com.valladex.module_user.model;

import com.valladex.module_base.base.BaseModel;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.RNeedReviewRemind;
import com.valladex.module_base.bean.RUserBaseInfoList;
import com.valladex.module_base.bean.RUserInfo;
import com.valladex.module_base.http.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class UserMainModel extends BaseModel {

    public static UserMainModel getInstance() {
        return getPresent(UserMainModel.class);
    }


    /**
     * 获取用户信息
     */
    public void getUserBaseInfoList(BaseRequestBean mRequestBean, Observer mObserver) {
        Observable<BaseResponse<RUserBaseInfoList>> observable = mApi.getUserBaseInfoList(mRequestBean);
        toSubscribe(observable, mObserver);
    }


    /**
     * 获得当前用户待评论商品数量
     */
    public void getNeedReviewRemind(BaseRequestBean mRequestBean, Observer mObserver) {
        Observable<BaseResponse<RNeedReviewRemind>> observable = mApi.getNeedReviewRemind(mRequestBean);
        toSubscribe(observable, mObserver);
    }


    /**
     * 获得当前用户信息 ，
     */
    public void getUserInfo(BaseRequestBean mRequestBean, Observer mObserver) {
        Observable<BaseResponse<RUserInfo>> observable = mApi.getUserInfo(mRequestBean);
        toSubscribe(observable, mObserver);
    }

    /**
     * 获取积分规则的HTML代码
     */
    public void getIntegralHtml(BaseRequestBean mRequestBean, Observer mObserver) {
        // Unlike the other three, the payload is a plain String of HTML inside BaseResponse, so
        // the observer receives markup to display rather than a bean with fields.
        Observable<BaseResponse<String>> observable = mApi.getIntegralHtml(mRequestBean);
        toSubscribe(observable,mObserver);
    }
}
