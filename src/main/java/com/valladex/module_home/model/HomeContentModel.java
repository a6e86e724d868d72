/*
 * Fetches the home page product list info by passing mApi's observable of
 * BaseResponse<RIndexproductListInfoBean>, together with the caller's observer, to the inherited
 * toSubscribe; nothing is returned, so the data arrives only through that observer.
 */
package com.valladex.module_home.model;

import com.valladex.module_base.base.BaseModel;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.RIndexproductListInfoBean;
import com.valladex.module_base.http.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class HomeContentModel extends BaseModel {
    public static HomeContentModel getInstance() {
        return getPresent(HomeContentModel.class);
    }

    public void getIndexProductListInfo(BaseRequestBean data, Observer observer) {
        Observable<BaseResponse<RIndexproductListInfoBean>> observable = mApi.getIndexProductListInfo(data);
        toSubscribe(observable, observer);
    }
}
