/*
 * Sends requests for a first-level product page: its page info, the product status, praise and
 * collect actions, and a goods statistics record. Each method gets an observable from mApi for the
 * given request bean and hands it, with the caller's observer, to toSubscribe; results arrive only
 * through that observer.
 */
package com.valladex.module_home.model;

import com.valladex.module_base.base.BaseModel;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.RCollectProduct;
import com.valladex.module_base.bean.RLevelOnePageInfoBean;
import com.valladex.module_base.bean.RPraiseProduct;
import com.valladex.module_base.bean.RProductStatus;
import com.valladex.module_base.http.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class ProductPhotoModel extends BaseModel {
    public static ProductPhotoModel getInstance() {
        return getPresent(ProductPhotoModel.class);
    }

    public void getLevelOnePageInfo(BaseRequestBean mBaseRequestBean, Observer observer) {
        Observable<BaseResponse<RLevelOnePageInfoBean>> observable = mApi.getLevelOnePageInfo(mBaseRequestBean);
        toSubscribe(observable, observer);
    }

    public void getProductStatus(BaseRequestBean mBaseRequestBean, Observer observer) {
        Observable<BaseResponse<RProductStatus>> observable = mApi.getProductStatus(mBaseRequestBean);
        toSubscribe(observable, observer);
    }

    /**
     * Each call sends its own request with no de-duplication here, so calling twice sends two
     * requests; the same holds for getCollectProduct.
     */
    public void getPraiseProduct(BaseRequestBean mBaseRequestBean, Observer observer) {
        Observable<BaseResponse<RPraiseProduct>> observable = mApi.getPraiseProduct(mBaseRequestBean);
        toSubscribe(observable, observer);
    }

    public void getCollectProduct(BaseRequestBean mBaseRequestBean, Observer observer) {
        Observable<BaseResponse<RCollectProduct>> observable = mApi.getCollectProduct(mBaseRequestBean);
        toSubscribe(observable, observer);
    }

    /**
     * Declared as a raw BaseResponse with no payload bean, so the observer receives no typed
     * payload for this record.
     */
    public void addGoodsStatistics(BaseRequestBean mBaseRequestBean, Observer observer) {
        Observable<BaseResponse> observable = mApi.addGoodsStatistics(mBaseRequestBean);
        toSubscribe(observable, observer);
    }
}
