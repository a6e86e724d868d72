/*
 * Requests the home screen's navigation product types and its top-of-page info, passing each
 * result to the attached HomeMainView. Both methods fill a BaseRequestBean through
 * MyApplication.setBaseRequestBean, send an empty Object as the payload and call a HomeMainModel
 * singleton. They use a raw CygBaseObserver, so the response arrives untyped as Object. Every
 * callback checks getView() for null first and drops the result when it is null.
 */
package com.valladex.module_home.presenter;

import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.http.callback.CygBaseObserver;
import com.valladex.module_home.model.HomeMainModel;
import com.valladex.module_home.view.HomeMainView;

public class HomeMainPresenter extends BasePresenter<HomeMainView> {
    public HomeMainPresenter(HomeMainView view) {
        attachView(view);
    }
    //导航栏
    public void getOnlieProductType(BaseImpl mObserverTarget) {
        BaseRequestBean <Object> mHData = new BaseRequestBean<>();
        //1、初始化公共参数
        MyApplication.setBaseRequestBean(mHData);
        // This request carries no fields of its own beyond the common ones set above, so the
        // payload is an empty Object.
        mHData.setData(new Object());
        HomeMainModel.getInstance().getOnlieProductType(mHData, new CygBaseObserver(mObserverTarget) {
            @Override
            protected void onBaseNext(Object data) {
                super.onBaseNext(data);
                if (getView() != null) {
                    getView().onRequestSuccessData(data);
                }
            }

            @Override
            protected void onBaseFailNext(int code, boolean success, String msg) {
                // A fail response and a thrown error both end in onHomeBarFail; no message is
                // passed to the view.
                super.onBaseFailNext(code, success, msg);
                if (getView() != null) {
                    getView().onHomeBarFail();
                }
            }

            @Override
            protected void onBaseError(Throwable t) {
                super.onBaseError(t);
                if (getView() != null) {
                    getView().onHomeBarFail();
                }
            }
        });
    }

    public void getHomePageTopInfo(BaseImpl baseImpl) {
        BaseRequestBean <Object> mHData = new BaseRequestBean<>();
        //1、初始化公共参数
        MyApplication.setBaseRequestBean(mHData);
        mHData.setData(new Object());
        // Same pattern as getOnlieProductType, with results going to onHomePageTopInfo and
        // failures to onHomePageTopInfoFail.
        HomeMainModel.getInstance().getHomePageTopInfo(mHData, new CygBaseObserver(baseImpl) {
            @Override
            protected void onBaseNext(Object data) {
                super.onBaseNext(data);
                if (getView() != null) {
                    getView().onHomePageTopInfo(data);
                }
            }

            @Override
            protected void onBaseFailNext(int code, boolean success, String msg) {
                super.onBaseFailNext(code, success, msg);
                if (getView() != null) {
                    getView().onHomePageTopInfoFail();
                }
            }

            @Override
            protected void onBaseError(Throwable t) {
                super.onBaseError(t);
                if (getView() != null) {
                    getView().onHomePageTopInfoFail();
                }
            }
        });
    }

}
