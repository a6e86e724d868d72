package com.valladex.module_user.model;

import com.valladex.module_base.base.BaseModel;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.RAddOrderJudgement;
import com.valladex.module_base.bean.ROrderDetailInfo;
import com.valladex.module_base.bean.ROrderJudgeBean;
import com.valladex.module_base.http.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

import okhttp3.MultipartBody;

/**
 * Sends service-related judgement requests: a multipart service judge, a lookup of order detail
 * for judging, and a multipart added judgement. The two submit methods take prebuilt parts, while
 * the lookup takes a request bean. All three pass the mApi Observable to toSubscribe with the
 * caller's Observer.
 */
public class ServiceCommentModel extends BaseModel {

    public static ServiceCommentModel getInstance() {
        return getPresent(ServiceCommentModel.class);
    }


    /**
     * 服务评价
     */
    public void getOrderJudge(List<MultipartBody.Part> mRequestBean, Observer mObserver) {
        // Shares its name with ProductCommentModel.getOrderJudge, but this one takes multipart
        // parts and yields BaseResponse<ROrderJudgeBean>.
        Observable<BaseResponse<ROrderJudgeBean>> observable = mApi.getOrderJudge(mRequestBean);
        toSubscribe(observable, mObserver);
    }

    /**
     * 订单详情评价
     */
    public void getOrderDetailId(BaseRequestBean mRequestBean, Observer mObserver) {
        Observable<BaseResponse<ROrderDetailInfo>> observable = mApi.getOrderDetailId(mRequestBean);
        toSubscribe(observable, mObserver);
    }



    /**
     * 新增评价-对商品或服务或快递进行评价
     */
    public void addOrderJudgement(List<MultipartBody.Part> mRequestBean, Observer mObserver) {
        // The result type RAddOrderJudgement differs from getOrderJudge's ROrderJudgeBean, so the
        // observers for the two submits are not interchangeable.
        Observable<BaseResponse<RAddOrderJudgement>> observable = mApi.addOrderJudgement(mRequestBean);
        toSubscribe(observable, mObserver);
    }
}
