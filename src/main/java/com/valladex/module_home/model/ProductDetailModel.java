/*
 * Fetches data for a second-level product page: its page info, the product's judge info list and a
 * user review like. Each method takes a request bean and the caller's observer, gets an observable
 * of BaseResponse around the matching bean from mApi and passes both to toSubscribe. Nothing is
 * returned, so every result arrives through the observer.
 */
package com.valladex.module_home.model;

import com.valladex.module_base.base.BaseModel;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.RLevelTwoPageInfoBean;
import com.valladex.module_base.bean.RProductJudgeInfoListBean;
import com.valladex.module_base.bean.RUserReviewLike;
import com.valladex.module_base.http.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class ProductDetailModel extends BaseModel {
    public static ProductDetailModel getInstance() {
        return getPresent(ProductDetailModel.class);
    }

    public void getLevelTwoPageInfo(BaseRequestBean mBaseRequestBean, Observer observer) {
        Observable<BaseResponse<RLevelTwoPageInfoBean>> observable = mApi.getLevelTwoPageInfo(mBaseRequestBean);
        toSubscribe(observable, observer);
    }

    public void getProductJudgeInfoListBean(BaseRequestBean mBaseRequestBean, Observer observer) {
        Observable<BaseResponse<RProductJudgeInfoListBean>> observable = mApi.getProductJudgeInfoListBean(mBaseRequestBean);
        toSubscribe(observable, observer);
    }

    /**
     * The raw Observer means the compiler cannot match it to BaseResponse<RUserReviewLike>; an
     * observer written for another bean fails only when it casts the data it receives.
     */
    public void getUserReviewLike(BaseRequestBean mBaseRequestBean, Observer observer) {
        Observable<BaseResponse<RUserReviewLike>> observable = mApi.getUserReviewLike(mBaseRequestBean);
        toSubscribe(observable, observer);
    }
}
