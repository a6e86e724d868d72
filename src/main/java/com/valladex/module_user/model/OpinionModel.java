/*
 * Covers two requests: uploading feedback as multipart parts, and fetching user info for a chat
 * window. Both route the Observable from mApi through the inherited toSubscribe with the caller's
 * Observer.
 */
package com.valladex.module_user.model;

import com.valladex.module_base.base.BaseModel;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.RChatWindowUserInfo;
import com.valladex.module_base.bean.RUploadFeedbackBean;
import com.valladex.module_base.http.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

import okhttp3.MultipartBody;

public class OpinionModel extends BaseModel {

    public static OpinionModel getInstance() {
        return getPresent(OpinionModel.class);
    }


    /**
     * The parts list is passed to mApi unchanged, so building every MultipartBody.Part, including
     * any files, is the caller's job.
     */
    public void getUploadFeedback(List<MultipartBody.Part> mRequestBean, Observer mObserver) {
        Observable<BaseResponse<RUploadFeedbackBean>> observable = mApi.getUploadFeedback(mRequestBean);
        toSubscribe(observable, mObserver);
    }

    /**
     * 获取聊天窗口用户信息
     */
    public void getChatWindowUserInfo(BaseRequestBean mBaseRequestBean, Observer mObserver) {
        Observable<BaseResponse<RChatWindowUserInfo>> chatWindowUserInfo = mApi.getChatWindowUserInfo(mBaseRequestBean);
        toSubscribe(chatWindowUserInfo, mObserver);
    }
}
