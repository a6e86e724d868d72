/*
 * Submits user feedback, with text and optional images, as one multipart form, and also holds a
 * chat window user info request whose result reaches no view. getUploadFeedback serialises type,
 * content and mobile to JSON in a "param" part, adds the common request fields from a bean
 * MyApplication has filled, then adds one "images" part per file before handing the list of parts
 * to OpinionModel. A successful upload goes to OpinionView.onUploadFeedback.
 */
package com.valladex.module_user.presenter;

import com.google.gson.Gson;
import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.HUploadFeedbackBean;
import com.valladex.module_base.bean.RUploadFeedbackBean;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.http.callback.CygBaseObserver;
import com.valladex.module_base.util.LogUtil;
import com.valladex.module_user.model.OpinionModel;
import com.valladex.module_user.view.OpinionView;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 类的作用:意见反馈
 */
public class OpinionPresenter extends BasePresenter<OpinionView> {
    public OpinionPresenter(OpinionView mView) {
        attachView(mView);
    }

    public void getUploadFeedback(String type,String content,String mobile, List<File> files ,final BaseImpl baseImpl){
        BaseRequestBean<HUploadFeedbackBean> data = new BaseRequestBean<>();
        // The bean is filled only so its token, key and appVersion can be read into the form, and
        // OkHttp's addFormDataPart does not accept null values, so all three must be set by this
        // call.
        MyApplication.setBaseRequestBean(data);

        HUploadFeedbackBean hUploadFeedBackParam = new HUploadFeedbackBean();
        hUploadFeedBackParam.setType(type);
        hUploadFeedBackParam.setContent(content);
        hUploadFeedBackParam.setMobile(mobile);
        //发送意见反馈（内容，类型，上传图片）

        Gson gson = new Gson();
        String uParam = gson.toJson(hUploadFeedBackParam);
        LogUtil.d(uParam+"");
        //创建multipart 请求体
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token",data.getToken())
                .addFormDataPart("userID",""+data.getUserID())
                .addFormDataPart("key",data.getKey())
                .addFormDataPart("deviceType",""+data.getDeviceType())
                .addFormDataPart("appVersion",data.getAppVersion())
                .addFormDataPart("param",uParam);

        //添加图片
        for (int i = 0; i < files.size(); i++) {
            // files must not be null; an empty list sends the form with only the six text parts.
            File file = files.get(i);

            // Each image part gets the generic multipart/form-data media type rather than one
            // chosen from the file's content.
            MediaType mediaType = MediaType.parse("multipart/form-data");
            // A body made from a File reads the file only when the request is written, so a file
            // removed before the upload runs fails at that point rather than here.
            RequestBody fileBody = RequestBody.create(mediaType, file);
            // Every image shares the field name "images" and keeps its own file name, so the
            // server receives repeated parts under one name, in list order.
            builder.addFormDataPart("images",file.getName(),fileBody);
        }
        MultipartBody multipartBody = builder.build();
        List<MultipartBody.Part> parts = multipartBody.parts();

        OpinionModel.getInstance().getUploadFeedback(parts, new CygBaseObserver<BaseResponse<RUploadFeedbackBean>>(baseImpl,"正在上传...") {
            @Override
            protected void onBaseNext(BaseResponse<RUploadFeedbackBean> baseResponse) {
                super.onBaseNext(baseResponse);
                getView().onUploadFeedback(baseResponse);
            }

            @Override
            protected void onBaseError(Throwable e) {
                super.onBaseError(e);
            }
        });
    }

    public void getChatWindowUserInfo(final BaseImpl baseImpl){
        // The bean is raw-typed and gets no payload, so only the values MyApplication places on it
        // are sent.
        BaseRequestBean data = new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(data);
        //请求api
        OpinionModel.getInstance().getChatWindowUserInfo(data, new CygBaseObserver(baseImpl,"正在加载...") {
            @Override
            protected void onBaseNext(Object o) {
                super.onBaseNext(o);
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
