/*
 * Sends the user's edited profile fields to the server as a multipart form and passes the reply to
 * ChangePersonView. getUpdateUserBaseInfo copies its arguments into HUpdateUserBaseInfoBean,
 * serialises that bean to JSON with Gson, and puts the JSON in a "param" form part beside common
 * fields read from a request bean that MyApplication has filled. The resulting list of parts, not
 * the request bean, goes to ChangePersonModel, and only a successful response is forwarded to the
 * view.
 */
package com.valladex.module_user.presenter;

import com.google.gson.Gson;
import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.HUpdateUserBaseInfoBean;
import com.valladex.module_base.bean.RUpdateUserBaseInfoBean;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.http.callback.CygBaseObserver;
import com.valladex.module_base.util.LogUtil;
import com.valladex.module_user.model.ChangePersonModel;
import com.valladex.module_user.view.ChangePersonView;

import java.util.List;

import okhttp3.MultipartBody;

public class ChangePersonPresenter extends BasePresenter<ChangePersonView> {
    public ChangePersonPresenter(ChangePersonView mView) {
        attachView(mView);
    }

    public void getUpdateUserBaseInfo(String nickName, String sex, String birthday, Boolean isCalendar,
                                      String interest, String cause, String companyName, String mySkin, final BaseImpl baseImpl){
        BaseRequestBean<HUpdateUserBaseInfoBean> data = new BaseRequestBean<>();
        // setBaseRequestBean must run before the form is built, because token, key and appVersion
        // are read from this bean and OkHttp's addFormDataPart does not accept a null value; the
        // bean's data slot is never set, since the payload travels as JSON text instead.
        MyApplication.setBaseRequestBean(data);

        HUpdateUserBaseInfoBean userInfo = new HUpdateUserBaseInfoBean();
        userInfo.setNickName(nickName);
        userInfo.setSex(sex);
        userInfo.setBirthday(birthday);
        userInfo.setCalendar(isCalendar);
        userInfo.setInterest(interest);
        userInfo.setCause(cause);
        userInfo.setCompanyName(companyName);
        userInfo.setMySkin(mySkin);

        Gson gson = new Gson();
        String uParam = gson.toJson(userInfo);
        LogUtil.d(uParam+"");

        //创建multipart 请求体
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token",data.getToken())
                .addFormDataPart("userID",""+data.getUserID())
                .addFormDataPart("key",data.getKey())
                .addFormDataPart("deviceType",""+data.getDeviceType())
                .addFormDataPart("appVersion",data.getAppVersion())
                .addFormDataPart("param",uParam);

        // The body is built only to read back its parts in the order they were added (token,
        // userID, key, deviceType, appVersion, param), which is the form ChangePersonModel
        // accepts.
        MultipartBody multipartBody = builder.build();
        List<MultipartBody.Part> parts = multipartBody.parts();

        //调用接口
        ChangePersonModel.getInstance().getUpdateUserBaseInfo(parts, new CygBaseObserver<BaseResponse<RUpdateUserBaseInfoBean>>(baseImpl,"正在上传...") {
            @Override
            protected void onBaseNext(BaseResponse<RUpdateUserBaseInfoBean> baseResponse) {
                super.onBaseNext(baseResponse);
                // Success goes to the view; server failures and transport errors only run the
                // superclass handlers, so the view hears nothing of them.
                getView().onUpdateUserBaseInfo(baseResponse);
            }

            @Override
            protected void onBaseFailNext(int code, boolean success, String msg) {
                super.onBaseFailNext(code, success, msg);
            }

            @Override
            protected void onBaseError(Throwable e) {
                super.onBaseError(e);
            }
        });
    }
}
