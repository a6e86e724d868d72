/*
 * Sends a multipart update of the user's base info through the inherited mApi and delivers the
 * BaseResponse<RUpdateUserBaseInfoBean> result to the caller's Observer via toSubscribe;
 * SkinCareModel makes the same call.
 */
package com.valladex.module_user.model;

import com.valladex.module_base.base.BaseModel;
import com.valladex.module_base.bean.RUpdateUserBaseInfoBean;
import com.valladex.module_base.http.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

import okhttp3.MultipartBody;

public class ChangePersonModel extends BaseModel{

    public static ChangePersonModel getInstance() {
        return getPresent(ChangePersonModel.class);
    }


    public void getUpdateUserBaseInfo(List<MultipartBody.Part> mRequestBean, Observer mObserver){
        Observable<BaseResponse<RUpdateUserBaseInfoBean>> observable = mApi.getUpdateUserBaseInfo(mRequestBean);
        toSubscribe(observable,mObserver);
    }

}
