/*
 * Provides two review-queue reads: products the user still has to judge, and products open for a
 * follow-up judge. Both go through mApi and the inherited toSubscribe with the caller's Observer.
 */
package com.valladex.module_user.model;

import com.valladex.module_base.base.BaseModel;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.RCurrUserNeedJudgeProductBean;
import com.valladex.module_base.http.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public class WaitCommentModel extends BaseModel {

    public static WaitCommentModel getInstance() {
        return getPresent(WaitCommentModel.class);
    }


    /**
     * 获取我待评论的信息
     */
    public void getCurrUserNeedJudgeProduct(BaseRequestBean mRequestBean, Observer mObserver) {
        Observable<BaseResponse<RCurrUserNeedJudgeProductBean>> observable = mApi.getCurrUserNeedJudgeProduct(mRequestBean);
        toSubscribe(observable, mObserver);
    }

    /**
     * 获取我可追评的信息
     */
    public void getCurrUserNeedAddJudgeProduct(BaseRequestBean mRequestBean, Observer mObserver) {
        // This call yields a List of RCurrUserNeedJudgeProductBean inside BaseResponse, while the
        // method above yields a single bean. An observer written for one response shape cannot
        // read the other.
        Observable<BaseResponse<List<RCurrUserNeedJudgeProductBean>>> observable = mApi.getCurrUserNeedAddJudgeProduct(mRequestBean);
        toSubscribe(observable, mObserver);
    }

}
