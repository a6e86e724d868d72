/*
 * Loads the user's sign-in information and the sign-in points explanation for a SignView, each as
 * one request through a model singleton. Each method builds a fresh BaseRequestBean, passes it to
 * MyApplication.setBaseRequestBean, then hands it with an anonymous observer to the model. Results
 * reach the view only from the observer callbacks.
 */
package com.valladex.module_user.presenter;

import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.RUserSignInfo;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.http.callback.CygBaseObserver;
import com.valladex.module_base.util.ExceptionUtils;
import com.valladex.module_user.model.SignModel;
import com.valladex.module_user.model.UserMainModel;
import com.valladex.module_user.view.SignView;

public class SignPresenter extends BasePresenter<SignView> {
    public SignPresenter(SignView rootView) {
        attachView(rootView);
    }

    /**
     * 获取签到信息
     *
     * @param baseImpl
     */
    public void getUserSignInfo(final BaseImpl baseImpl) {
        // The bean is raw-typed and gets no data payload here, unlike getIntegralHtml, which sets
        // an empty Object.
        BaseRequestBean baseRequestBean = new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(baseRequestBean);
        SignModel.getInstance().getUserSignInfo(baseRequestBean, new CygBaseObserver<BaseResponse<RUserSignInfo>>(baseImpl, "正在请求...") {
            @Override
            protected void onBaseNext(BaseResponse<RUserSignInfo> data) {
                super.onBaseNext(data);
                getView().onUserSignInfo(data);
            }

            @Override
            protected void onBaseFailNext(int code, boolean show, String msg) {
                super.onBaseFailNext(code, show, msg);
                // Server-side failures and thrown errors both end in onNoHttp, with the error
                // turned into text by ExceptionUtils, so the view has one failure path that always
                // carries a message.
                getView().onNoHttp(msg);
            }

            @Override
            protected void onBaseError(Throwable e) {
                super.onBaseError(e);
                getView().onNoHttp(ExceptionUtils.getNetworkException(e));
            }
        });

    }

    /**
     * @desc 获取签到领积分说明
     */
    public void getIntegralHtml(BaseImpl baseImpl) {
        BaseRequestBean<Object> baseRequestBean = new BaseRequestBean<Object>();
        Object mParam = new Object();
        baseRequestBean.setData(mParam);
        MyApplication.setBaseRequestBean(baseRequestBean);
        UserMainModel.getInstance().getIntegralHtml(baseRequestBean, new CygBaseObserver<BaseResponse<String>>(baseImpl, "正在请求...") {
            @Override
            protected void onBaseNext(BaseResponse<String> data) {
                super.onBaseNext(data);
                getView().onIntegralHtml(data);
            }

            // Only the base handling runs on error and there is no failure override, so when this
            // request fails the view gets no onIntegralHtml call and no other callback.
            @Override
            protected void onBaseError(Throwable e) {
                super.onBaseError(e);
            }
        });
    }
}
