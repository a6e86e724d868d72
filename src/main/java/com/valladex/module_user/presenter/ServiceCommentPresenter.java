/*
 * Reads order details and submits a service review for a ServiceCommentView. getJudgeDetailInfo
 * sends an HOrderDetailId in a request bean through ServiceCommentModel.getOrderDetailId, the same
 * request ServiceCommentLookPresenter makes. getOrderJudge serializes the review as JSON into a
 * "param" part and adds the bean's token, userID, key, deviceType and appVersion as text parts. It
 * then adds each file as an "images" part and uploads the part list through addOrderJudgement.
 * Both methods use CygBaseObserverV2, and both failure paths of the upload report to
 * onOrderJudgeFail.
 */
package com.valladex.module_user.presenter;

import com.google.gson.Gson;
import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.HAddOrderJudgement;
import com.valladex.module_base.bean.HOrderDetailId;
import com.valladex.module_base.bean.HOrderJudgeBean;
import com.valladex.module_base.bean.RAddOrderJudgement;
import com.valladex.module_base.bean.ROrderDetailInfo;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.http.callback.CygBaseObserverV2;
import com.valladex.module_base.util.LogUtil;
import com.valladex.module_user.model.ServiceCommentModel;
import com.valladex.module_user.view.ServiceCommentView;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ServiceCommentPresenter extends BasePresenter<ServiceCommentView> {

    public ServiceCommentPresenter(ServiceCommentView view) {
        attachView(view);
    }


    /**
     * setData runs before registration with MyApplication. A success goes to onJudgeDetailInfo,
     * and failures get only the observer's base handling.
     */
    public void getJudgeDetailInfo(String orderDetailID,BaseImpl mBaseImpl){
        BaseRequestBean<HOrderDetailId> mBaseRequestBean =new BaseRequestBean<HOrderDetailId>();

        HOrderDetailId mParam =new HOrderDetailId();
        mParam.setOrderDetailId(orderDetailID);

        mBaseRequestBean.setData(mParam);
        MyApplication.setBaseRequestBean(mBaseRequestBean);
        ServiceCommentModel.getInstance().getOrderDetailId(mBaseRequestBean, new CygBaseObserverV2<BaseResponse<ROrderDetailInfo>>(mBaseImpl,"正在请求...") {
            @Override
            protected void onBaseNext(BaseResponse<ROrderDetailInfo> baseResponse) {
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
     * score and skillScore are primitive doubles, so they are always present in the JSON, and
     * score is stored as the service score. imageUrls must be non-null, because its size() is
     * logged before the loop.
     */
    public void getOrderJudge(String orderDetailID, List<File> imageUrls, double score, double skillScore, String judgeContent,  String isHideJudge, BaseImpl mBaseImpl){
        // This bean carries no data. It only supplies the text fields below, while the review
        // itself goes out as HAddOrderJudgement JSON in the param part.
        final BaseRequestBean<HOrderJudgeBean> mBaseRequestBean =new BaseRequestBean<HOrderJudgeBean>();
        MyApplication.setBaseRequestBean(mBaseRequestBean);

        HAddOrderJudgement mParam =new HAddOrderJudgement();
        mParam.setOrderDetailID(orderDetailID);
        mParam.setServiceScore(score);
        mParam.setSkillScore(skillScore);
        mParam.setContent(judgeContent);
        mParam.setIsHideJudge(isHideJudge);

        // Example: score 4.5 and skillScore 5.0 appear as numbers in the JSON. A null content or
        // isHideJudge is left out, because a default Gson instance skips nulls.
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

        // Each of n files adds one part named "images" after the six text parts. An empty list
        // uploads only the six text parts.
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

        // The observer is built with the BaseImpl and a text argument, and a successful response
        // goes to onOrderJudge.
        ServiceCommentModel.getInstance().addOrderJudgement(parts, new CygBaseObserverV2<BaseResponse<RAddOrderJudgement>>(mBaseImpl,"正在上传...") {
            @Override
            protected void onBaseNext(BaseResponse<RAddOrderJudgement> baseResponse) {
                super.onBaseNext(baseResponse);
                getView().onOrderJudge(baseResponse);
            }

            @Override
            protected void onBaseError(Throwable e) {
                super.onBaseError(e);
                // Both failure paths pass null, so the view receives the same call for a thrown
                // error as for a server-reported failure.
                getView().onOrderJudgeFail(null);
            }

            @Override
            protected void onBaseFailNext(int errType, String msg) {
                super.onBaseFailNext(errType, msg);
                getView().onOrderJudgeFail(null);
            }
        });
    }

}
