/*
 * Submits and reads product reviews for a ProductCommentView. The two submit methods,
 * getOrderJudge and getOrderAddJudge, serialize their review fields to JSON with Gson. They send
 * that JSON as a "param" text part next to token, userID, key, deviceType and appVersion, and
 * append each file as an "images" part before passing the part list to a model. The two read
 * methods wrap an order detail ID in a request bean and pass it to ProductCommentModel. Each
 * method forwards only the successful response to its own view callback, and errors are left to
 * CygBaseObserver.
 */
package com.valladex.module_user.presenter;

import com.google.gson.Gson;
import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.HJudgeDetailInfoBean;
import com.valladex.module_base.bean.HOrderAddJudge;
import com.valladex.module_base.bean.HOrderJudgeBean;
import com.valladex.module_base.bean.HSeeJudgeDetail;
import com.valladex.module_base.bean.RJudgeDetailInfoBean;
import com.valladex.module_base.bean.ROrderAddJudge;
import com.valladex.module_base.bean.ROrderJudgeBean;
import com.valladex.module_base.bean.RSeeJudgeDetail;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.http.callback.CygBaseObserver;
import com.valladex.module_base.util.LogUtil;
import com.valladex.module_user.model.ProductCommentModel;
import com.valladex.module_user.model.ServiceCommentModel;
import com.valladex.module_user.view.ProductCommentView;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ProductCommentPresenter extends BasePresenter<ProductCommentView> {

    public ProductCommentPresenter(ProductCommentView view) {
        attachView(view);
    }

    /**
     * score and skillScore are boxed Doubles and may be null. A default Gson instance skips null
     * fields, so a null score simply has no entry in param. subOppositeID is stored as the service
     * sub type. imageUrls must be non-null, because its size() is logged.
     */
    public void getOrderJudge(String orderDetailID, List<File> imageUrls, Double score, Double skillScore, String judgeContent, String subOppositeID, String isHideJudge, BaseImpl mBaseImpl){
        // There is no setData call here. The review fields travel as JSON in the param part, and
        // this bean only supplies the token, userID, key, deviceType and appVersion read below.
        final BaseRequestBean<HOrderJudgeBean> mBaseRequestBean =new BaseRequestBean<HOrderJudgeBean>();
        MyApplication.setBaseRequestBean(mBaseRequestBean);

        HOrderJudgeBean mParam =new HOrderJudgeBean();
        mParam.setOrderDetailID(orderDetailID);
        mParam.setScore(score);
        mParam.setSkillScore(skillScore);
        mParam.setContent(judgeContent);
        mParam.setServiceSubType(subOppositeID);
        mParam.setIsHideJudge(isHideJudge);

        // A plain Gson instance is used. Example: with skillScore null and content "ok", the JSON
        // carries content and the non-null fields but no skillScore entry.
        Gson mGson = new Gson();
        String param=mGson.toJson(mParam);
        LogUtil.d(""+param);
        LogUtil.d(""+imageUrls.size());
         // The text parts go in this order: token, userID, key, deviceType, appVersion, then
         // param. The file parts come after them.
         MultipartBody.Builder builder= new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token",mBaseRequestBean.getToken()) //添加文本内容
                 .addFormDataPart("userID",""+mBaseRequestBean.getUserID())
                 .addFormDataPart("key",mBaseRequestBean.getKey())
                 .addFormDataPart("deviceType",""+mBaseRequestBean.getDeviceType())
                 .addFormDataPart("appVersion",mBaseRequestBean.getAppVersion())
                .addFormDataPart("param",param);

        // Files are appended after param under the repeated name "images". Example: three files
        // give three "images" parts, nine parts in total.
        for (int i = 0; i < imageUrls.size(); i++) { //对文件进行遍历
            File file = imageUrls.get(i);
            // The file content is read when the request is written, so the files must still exist
            // when the upload runs.
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            //添加到MultipartBody中
             builder.addFormDataPart(
                    "images",
                     file.getName(), //上传的文件名称
                    imageBody);  //创建的请求体
        }

        // The model receives the list of parts rather than a built RequestBody.
        List<MultipartBody.Part> parts = builder.build().parts();

        // This upload goes through ServiceCommentModel, while the other three methods in this
        // presenter go through ProductCommentModel.
        ServiceCommentModel.getInstance().getOrderJudge(parts, new CygBaseObserver<BaseResponse<ROrderJudgeBean>>(mBaseImpl,"正在请求...") {
            @Override
            protected void onBaseNext(BaseResponse<ROrderJudgeBean> baseResponse) {
                super.onBaseNext(baseResponse);
                getView().onOrderJudge(baseResponse);
            }

            @Override
            protected void onBaseError(Throwable e) {
                super.onBaseError(e);
            }
        });
    }

    /**
     * Read path: the order detail ID is the only parameter. It is set through setData before the
     * bean is registered with MyApplication, so the registered bean is already complete.
     */
    public void getJudgeDetailInfo(String orderDetailID,BaseImpl mBaseImpl){
        BaseRequestBean<HJudgeDetailInfoBean> mBaseRequestBean =new BaseRequestBean<HJudgeDetailInfoBean>();

        HJudgeDetailInfoBean mParam =new HJudgeDetailInfoBean();
        mParam.setOrderDetailID(orderDetailID);

        mBaseRequestBean.setData(mParam);
        MyApplication.setBaseRequestBean(mBaseRequestBean);
        ProductCommentModel.getInstance().getJudgeDetailInfo(mBaseRequestBean, new CygBaseObserver<BaseResponse<RJudgeDetailInfoBean>>(mBaseImpl,"正在加载...") {
            @Override
            protected void onBaseNext(BaseResponse<RJudgeDetailInfoBean> baseResponse) {
                super.onBaseNext(baseResponse);
                getView().onJudgeDetailInfo(baseResponse);
            }

            @Override
            protected void onBaseError(Throwable e) {
                super.onBaseError(e);
            }
        });
    }

    /**
     * Same shape as getJudgeDetailInfo, but it sends an HSeeJudgeDetail and the response goes to
     * onSeeJudgeDetail.
     */
    public void getSeeJudgeDetail(String orderDetailID,BaseImpl mBaseImpl){
        BaseRequestBean<HSeeJudgeDetail> mBaseRequestBean =new BaseRequestBean<HSeeJudgeDetail>();

        HSeeJudgeDetail mParam =new HSeeJudgeDetail();
        mParam.setOrderDetailID(orderDetailID);

        mBaseRequestBean.setData(mParam);
        MyApplication.setBaseRequestBean(mBaseRequestBean);
        ProductCommentModel.getInstance().getSeeJudgeDetail(mBaseRequestBean, new CygBaseObserver<BaseResponse<RSeeJudgeDetail>>(mBaseImpl,"正在加载...") {
            @Override
            protected void onBaseNext(BaseResponse<RSeeJudgeDetail> baseResponse) {
                super.onBaseNext(baseResponse);
                getView().onSeeJudgeDetail(baseResponse);
            }

            @Override
            protected void onBaseError(Throwable e) {
                super.onBaseError(e);
            }
        });
    }

    /**
     * Follow-up review: only orderDetailID and content go into param, with no scores, sub type or
     * hide flag. The multipart layout and the "images" naming are the same as in getOrderJudge,
     * including the non-null requirement on imageUrls.
     */
    public void getOrderAddJudge(String orderDetailID, List<File> imageUrls, String judgeContent,  BaseImpl mBaseImpl){
        final BaseRequestBean<HOrderAddJudge> mBaseRequestBean =new BaseRequestBean<HOrderAddJudge>();
        MyApplication.setBaseRequestBean(mBaseRequestBean);

        HOrderAddJudge mParam =new HOrderAddJudge();
        mParam.setOrderDetailID(orderDetailID);
        mParam.setContent(judgeContent);

        Gson mGson = new Gson();
        String param=mGson.toJson(mParam);
        LogUtil.d(""+param);
        LogUtil.d(""+imageUrls.size());
        MultipartBody.Builder builder= new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token",mBaseRequestBean.getToken()) //添加文本内容
                .addFormDataPart("userID",""+mBaseRequestBean.getUserID())
                .addFormDataPart("key",mBaseRequestBean.getKey())
                .addFormDataPart("deviceType",""+mBaseRequestBean.getDeviceType())
                .addFormDataPart("appVersion",mBaseRequestBean.getAppVersion())
                .addFormDataPart("param",param);

        for (int i = 0; i < imageUrls.size(); i++) { //对文件进行遍历
            File file = imageUrls.get(i);
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            //添加到MultipartBody中
            builder.addFormDataPart(
                    "images",
                    file.getName(), //上传的文件名称
                    imageBody);  //创建的请求体
        }

        List<MultipartBody.Part> parts = builder.build().parts();

        // Unlike getOrderJudge, this upload is sent through ProductCommentModel, and a successful
        // response goes to onOrderAddJudge.
        ProductCommentModel.getInstance().getOrderAddJudge(parts, new CygBaseObserver<BaseResponse<ROrderAddJudge>>(mBaseImpl,"正在请求...") {
            @Override
            protected void onBaseNext(BaseResponse<ROrderAddJudge> baseResponse) {
                super.onBaseNext(baseResponse);
                getView().onOrderAddJudge(baseResponse);
            }

            @Override
            protected void onBaseError(Throwable e) {
                super.onBaseError(e);
            }
        });
    }

}
