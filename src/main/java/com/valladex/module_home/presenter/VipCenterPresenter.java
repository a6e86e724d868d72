/*
 * Sends three card-related requests for the VIP center screen and hands each result to the
 * attached VipCenterView. Every request method builds a fresh BaseRequestBean, passes it to
 * MyApplication.setBaseRequestBean, sets an empty HCardInfo as its payload, and gives it to the
 * VipCenterModel singleton together with an anonymous CygBaseObserver. The observer's overrides
 * call super first and then the matching view callback through getView(). The view is attached in
 * the constructor, so every callback reaches the view passed there. The three methods differ only
 * in model call, response type and how failures reach the view.
 */
package com.valladex.module_home.presenter;

import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.HCardInfo;
import com.valladex.module_base.bean.RCardInfo;
import com.valladex.module_base.bean.RCardInfoNew;
import com.valladex.module_base.bean.RSpdiInfo;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.http.callback.CygBaseObserver;
import com.valladex.module_base.util.ExceptionUtils;
import com.valladex.module_home.model.VipCenterModel;
import com.valladex.module_home.view.VipCenterView;

public class VipCenterPresenter extends BasePresenter<VipCenterView> {
    public VipCenterPresenter(VipCenterView mView) {
        attachView(mView);
    }

    public void getCardInfo(BaseImpl baseImpl) {
        BaseRequestBean<HCardInfo> baseRequestBean = new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(baseRequestBean);
        HCardInfo hParam = new HCardInfo();
        baseRequestBean.setData(hParam);
        // The observer gets the caller's BaseImpl and a progress message text; getSpdiInfo passes
        // no message.
        VipCenterModel.getInstance().getCardInfo(baseRequestBean, new CygBaseObserver<BaseResponse<RCardInfo>>(baseImpl, "正在请求数据") {
            @Override
            protected void onBaseNext(BaseResponse<RCardInfo> data) {
                super.onBaseNext(data);
                getView().onCardInfo(data);
            }

            // This override only calls super and there is no onBaseFailNext override, so on either
            // kind of failure the view gets no callback from getCardInfo, unlike getCardInfoNew.
            @Override
            protected void onBaseError(Throwable t) {
                super.onBaseError(t);
            }
        });
    }

    public void getCardInfoNew(BaseImpl baseImpl) {
        BaseRequestBean<HCardInfo> baseRequestBean = new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(baseRequestBean);
        HCardInfo hParam = new HCardInfo();
        baseRequestBean.setData(hParam);
        VipCenterModel.getInstance().getCardInfoNew(baseRequestBean, new CygBaseObserver<BaseResponse<RCardInfoNew>>(baseImpl, "正在请求数据") {
            @Override
            protected void onBaseNext(BaseResponse<RCardInfoNew> data) {
                super.onBaseNext(data);
                getView().onCardInfoNew(data);
            }

            @Override
            protected void onBaseError(Throwable t) {
                super.onBaseError(t);
                // A transport error is turned into a message string, so the view handles it
                // through the same onNetworkFail as the server failure below.
                getView().onNetworkFail(ExceptionUtils.getNetworkException(t));
            }

            @Override
            protected void onBaseFailNext(int errorCode, boolean success, String resInfo) {
                super.onBaseFailNext(errorCode, success, resInfo);
                // Here the server's resInfo text is passed through unchanged; errorCode and
                // success are only given to super.
                getView().onNetworkFail(resInfo);
            }
        });
    }

    public void getSpdiInfo(BaseImpl baseImpl) {
        BaseRequestBean<HCardInfo> baseRequestBean = new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(baseRequestBean);
        HCardInfo hParam = new HCardInfo();
        baseRequestBean.setData(hParam);
        // No progress message is given here, so the observer is built with the one-argument
        // constructor.
        VipCenterModel.getInstance().getSpdiInfo(baseRequestBean, new CygBaseObserver<BaseResponse<RSpdiInfo>>(baseImpl) {
            @Override
            protected void onBaseNext(BaseResponse<RSpdiInfo> data) {
                super.onBaseNext(data);
                getView().onSpdiInfo(data);
            }

            @Override
            protected void onBaseError(Throwable t) {
                super.onBaseError(t);
                // Transport errors and server failures both end in the argument-less
                // onSpdiInfoFail, so the view cannot tell them apart or show a reason.
                getView().onSpdiInfoFail();
            }

            @Override
            protected void onBaseFailNext(int errorCode, boolean success, String resInfo) {
                super.onBaseFailNext(errorCode, success, resInfo);
                getView().onSpdiInfoFail();
            }
        });
    }
}
