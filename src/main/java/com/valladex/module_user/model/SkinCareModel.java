/*
 * Sends the same multipart user base-info update as ChangePersonModel: mApi.getUpdateUserBaseInfo
 * builds the Observable, and toSubscribe delivers BaseResponse<RUpdateUserBaseInfoBean> to the
 * caller's Observer.
 */
package com.valladex.module_user.model;

import com.valladex.module_base.base.BaseModel;
import com.valladex.module_base.bean.RUpdateUserBaseInfoBean;
import com.valladex.module_base.http.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

import okhttp3.MultipartBody;

public class SkinCareModel extends BaseModel{

    public static SkinCareModel getInstance() {
        return getPresent(SkinCareModel.class);
    }


    public void getUpdateUserBaseInfo(List<MultipartBody.Part> mRequestBean, Observer mObserver){
        Observable<BaseResponse<RUpdateUserBaseInfoBean>> observable = mApi.getUpdateUserBaseInfo(mRequestBean);
        toSubscribe(observable,mObserver);
    }

}
