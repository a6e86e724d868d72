/*
 * Fetches the product categories through the HomeMainModel singleton and reports exactly one
 * outcome to the attached MySplashView. On success it passes the reply; on either a server failure
 * or a thrown error it calls onFailOnlieProductType. Every override calls its super first, and
 * every callback is skipped when getView() returns null.
 */
package com.valladex.module_home.presenter;

import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.ROnlieProductTypeBean;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.http.callback.CygBaseObserver;
import com.valladex.module_home.model.HomeMainModel;
import com.valladex.module_home.view.MySplashView;

import java.util.List;

/**
 * 闪屏页：预先取首页的商品分类
 */
public class MySplashPresenter extends BasePresenter<MySplashView> {
    public MySplashPresenter(MySplashView view) {
        attachView(view);
    }

    public void getOnlieProductType(BaseImpl baseImpl) {
        // A fresh bean per call, registered with MyApplication before its Object data is set.
        BaseRequestBean<Object> mHData = new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(mHData);
        mHData.setData(new Object());
        HomeMainModel.getInstance().getOnlieProductType(mHData, new CygBaseObserver<BaseResponse<List<ROnlieProductTypeBean>>>(baseImpl) {
            @Override
            protected void onBaseNext(BaseResponse<List<ROnlieProductTypeBean>> data) {
                super.onBaseNext(data);
                if (getView() != null) {
                    getView().onOnlieProductType(data);
                }
            }

            @Override
            protected void onBaseFailNext(int code, boolean success, String msg) {
                super.onBaseFailNext(code, success, msg);
                if (getView() != null) {
                    // Both failure paths pass null and drop code, msg and the throwable, so the
                    // view learns only that the request failed, not why.
                    getView().onFailOnlieProductType(null);
                }
            }

            @Override
            protected void onBaseError(Throwable t) {
                super.onBaseError(t);
                if (getView() != null) {
                    getView().onFailOnlieProductType(null);
                }
            }
        });
    }
}
