/*
 * Fetches client version details for the about screen and passes the server response to the
 * attached AboutView. The request bean is filled by MyApplication, gets an
 * HClientVersionRelatedInfo payload, and is sent through AboutModel with an observer built from
 * baseImpl and a loading text.
 */
package com.valladex.module_user.presenter;

import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.HClientVersionRelatedInfo;
import com.valladex.module_base.bean.RClientVersionRelatedInfo;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.http.callback.CygBaseObserver;
import com.valladex.module_user.model.AboutModel;
import com.valladex.module_user.view.AboutView;

/**
 * 关于我们
 */
public class AboutPresenter extends BasePresenter<AboutView> {

    public AboutPresenter(AboutView mView) {
        // attachView runs in the constructor, before any request method can start a call whose
        // callbacks use getView().
        attachView(mView);
    }

    public void getClientVersionRelatedInfo(final BaseImpl baseImpl){
        BaseRequestBean<HClientVersionRelatedInfo> data = new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(data);
        // No setters are called on this payload, so it is sent exactly as newly constructed.
        HClientVersionRelatedInfo hClientVersionRelatedInfo = new HClientVersionRelatedInfo();
        data.setData(hClientVersionRelatedInfo);
        AboutModel.getInstance().getClientVersionRelatedInfo(data, new CygBaseObserver<BaseResponse<RClientVersionRelatedInfo>>(baseImpl,"正在加载...") {
            @Override
            protected void onBaseNext(BaseResponse<RClientVersionRelatedInfo> baseResponse) {
                super.onBaseNext(baseResponse);
                // Only a successful response reaches the view; the failure and error overrides do
                // nothing beyond the superclass handlers.
                getView().onClientVersionRelatedInfo(baseResponse);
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
