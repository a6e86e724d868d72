/*
 * Handles product-review requests for judge detail info, for seeing a judge detail, and for adding
 * a follow-up judge from multipart parts. Each of these three turns its argument into an
 * Observable through the inherited mApi and passes it to toSubscribe with the caller's Observer.
 */
package com.valladex.module_user.model;

import com.valladex.module_base.base.BaseModel;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.RJudgeDetailInfoBean;
import com.valladex.module_base.bean.ROrderAddJudge;
import com.valladex.module_base.bean.RSeeJudgeDetail;
import com.valladex.module_base.http.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

import okhttp3.MultipartBody;

public class ProductCommentModel extends BaseModel {

    public static ProductCommentModel getInstance() {
        return getPresent(ProductCommentModel.class);
    }


    /**
     * 评价商品
     */
    public void getOrderJudge(BaseRequestBean mRequestBean, Observer mObserver) {
    }

    /**
     * Returns the BaseResponse<RJudgeDetailInfoBean> stream to the observer; the request bean is
     * forwarded untouched.
     */
    public void getJudgeDetailInfo(BaseRequestBean mRequestBean, Observer mObserver) {
        Observable<BaseResponse<RJudgeDetailInfoBean>> observable = mApi.getJudgeDetailInfo(mRequestBean);
        toSubscribe(observable, mObserver);
    }
    public void getSeeJudgeDetail(BaseRequestBean mRequestBean, Observer mObserver) {
        Observable<BaseResponse<RSeeJudgeDetail>> observable = mApi.getSeeJudgeDetail(mRequestBean);
        toSubscribe(observable, mObserver);
    }
    /**
     * Takes prebuilt MultipartBody.Part items instead of a request bean, so every field must
     * already be encoded as a part by the caller.
     */
    public void getOrderAddJudge(List<MultipartBody.Part> mRequestBean, Observer mObserver) {
        Observable<BaseResponse<ROrderAddJudge>> observable = mApi.getOrderAddJudge(mRequestBean);
        toSubscribe(observable, mObserver);
    }
}
