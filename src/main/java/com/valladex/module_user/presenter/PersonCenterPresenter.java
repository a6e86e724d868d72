/*
 * Sends profile updates and fetches profile info for a PersonCenterView. The update path builds a
 * multipart form by hand. It copies token, userID, key, deviceType and appVersion from a request
 * bean as text parts, adds each file as an "images" part, and passes the resulting part list to
 * ChangePersonModel. The info path sends an HUserBaseInfoList with no fields set, wrapped in a
 * request bean, to UserMainModel. In both paths only a successful response reaches the view, and
 * failures and errors are left to CygBaseObserver.
 */
package com.valladex.module_user.presenter;

import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.HUpdateUserBaseInfoBean;
import com.valladex.module_base.bean.HUserBaseInfoList;
import com.valladex.module_base.bean.RUpdateUserBaseInfoBean;
import com.valladex.module_base.bean.RUserBaseInfoList;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.http.callback.CygBaseObserver;
import com.valladex.module_base.util.LogUtil;
import com.valladex.module_user.model.ChangePersonModel;
import com.valladex.module_user.model.UserMainModel;
import com.valladex.module_user.view.PersonCenterView;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonCenterPresenter extends BasePresenter<PersonCenterView> {

    public PersonCenterPresenter(PersonCenterView view) {
        attachView(view);
    }

    /**
     * imageUrls must be non-null, because its size() is logged before the loop runs. An empty list
     * still produces a request with the five text fields and no file parts.
     */
    public void getUpdateUserBaseInfo(List<File> imageUrls, BaseImpl mBaseImpl){
        // This bean gets no setData call. It is only the source of the text fields read below, and
        // MyApplication.setBaseRequestBean is given the bean before any of those getters run.
        BaseRequestBean<HUpdateUserBaseInfoBean> mBaseRequestBean =new BaseRequestBean<HUpdateUserBaseInfoBean>();
        MyApplication.setBaseRequestBean(mBaseRequestBean);
        LogUtil.d(""+imageUrls.size());
        // Non-String values such as userID and deviceType are turned into text by concatenating
        // them with an empty string, because these form fields take String values.
        MultipartBody.Builder builder= new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token",mBaseRequestBean.getToken()) //添加文本内容
                .addFormDataPart("userID",""+mBaseRequestBean.getUserID())
                .addFormDataPart("key",mBaseRequestBean.getKey())
                .addFormDataPart("deviceType",""+mBaseRequestBean.getDeviceType())
                .addFormDataPart("appVersion",mBaseRequestBean.getAppVersion());
        // Every file is added under the same form name "images" with its own file name. Example:
        // files a.jpg and b.jpg give seven parts, the five text fields followed by two "images"
        // parts.
        for (int i = 0; i < imageUrls.size(); i++) { //对文件进行遍历
            File file = imageUrls.get(i);
            // OkHttp reads a File-backed body when the request is written, not here, so each file
            // must still exist when the upload actually runs.
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            //添加到MultipartBody中
            builder.addFormDataPart(
                    "images",
                    file.getName(), //上传的文件名称
                    imageBody);  //创建的请求体
        }
        // The model receives the individual parts instead of the built body, so the way they are
        // finally sent is decided there.
        List<MultipartBody.Part> parts = builder.build().parts();
        ChangePersonModel.getInstance().getUpdateUserBaseInfo(parts, new CygBaseObserver<BaseResponse<RUpdateUserBaseInfoBean>>(mBaseImpl){
            @Override
            protected void onBaseNext(BaseResponse<RUpdateUserBaseInfoBean> baseResponse) {
                super.onBaseNext(baseResponse);
                getView().onUpdateUserBaseInfo(baseResponse);
            }

            // Both failure overrides only defer to CygBaseObserver, so the view is told about this
            // upload only when it succeeds.
            @Override
            protected void onBaseFailNext(int errType, boolean showCallServer, String msg) {
                super.onBaseFailNext(errType, showCallServer, msg);
            }

            @Override
            protected void onBaseError(Throwable e) {
                super.onBaseError(e);
            }
        });
    }




    /**
     * The HUserBaseInfoList parameter is sent with no fields set, and the method takes no
     * arguments apart from the BaseImpl.
     */
    public void getUserBaseInfoList(BaseImpl mBaseImpl){
        BaseRequestBean<HUserBaseInfoList> mBaseRequestBean = new BaseRequestBean<>();

        HUserBaseInfoList mParam =new HUserBaseInfoList();

        mBaseRequestBean.setData(mParam);
        MyApplication.setBaseRequestBean(mBaseRequestBean);
        // Unlike the update call, this observer is built with an extra text argument next to the
        // BaseImpl, and a successful response goes to onUserBaseInfoList.
        UserMainModel.getInstance().getUserBaseInfoList(mBaseRequestBean, new CygBaseObserver<BaseResponse<RUserBaseInfoList>>(mBaseImpl,"正在请求") {
            @Override
            protected void onBaseNext(BaseResponse<RUserBaseInfoList> baseResponse) {
                super.onBaseNext(baseResponse);
                getView().onUserBaseInfoList(baseResponse);
            }

            @Override
            protected void onBaseError(Throwable e) {
                super.onBaseError(e);
            }
        });
    }
}
