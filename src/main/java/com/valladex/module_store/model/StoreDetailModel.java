/*
 * Issues the network requests used by the store detail screen through BaseModel's mApi. Each
 * method takes the caller's BaseRequestBean, gets an Observable of BaseResponse wrapping its own
 * bean type (shop detail, employee list, review list, RCareShop, RUserReviewLike), and passes it
 * with the caller's Observer to toSubscribe. Results reach the screen only through that Observer.
 */
package com.valladex.module_store.model;

import com.valladex.module_base.base.BaseModel;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.RCareShop;
import com.valladex.module_base.bean.REmployeeByStoreId;
import com.valladex.module_base.bean.RShopDetailInfoBean;
import com.valladex.module_base.bean.RShopJudgeInfoListBean;
import com.valladex.module_base.bean.RUserReviewLike;
import com.valladex.module_base.http.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public class StoreDetailModel extends BaseModel{

    /**
     * The instance comes from BaseModel's getPresent, keyed by this class.
     */
    public static StoreDetailModel getInstance(){
        return getPresent(StoreDetailModel.class);
    }
    public void getShopDetailInfo(BaseRequestBean data, Observer observer) {
        Observable<BaseResponse<RShopDetailInfoBean>> observable = mApi.getShopDetailInfo(data);
        toSubscribe(observable,observer);
    }

    public void getEmployeeByStoreId(BaseRequestBean data, Observer observer) {
        // This is the only call here whose response wraps a List rather than a single bean.
        Observable<BaseResponse<List<REmployeeByStoreId>>> observable = mApi.getEmployeeByStoreId(data);
        toSubscribe(observable,observer);
    }
    public void getShopJudgeInfoListBean(BaseRequestBean data, Observer observer) {
        Observable<BaseResponse<RShopJudgeInfoListBean>> observable = mApi.getShopJudgeInfoList(data);
        toSubscribe(observable,observer);
    }

    public void getCareShop(BaseRequestBean data, Observer observer) {
        Observable<BaseResponse<RCareShop>> observable = mApi.getCareShop(data);
        toSubscribe(observable,observer);
    }

    public void getUserReviewLike(BaseRequestBean data, Observer observer) {
        Observable<BaseResponse<RUserReviewLike>> observable = mApi.getUserReviewLike(data);
        toSubscribe(observable,observer);
    }
}
