/*
 * Sends three startup requests through the MainModel singleton, each built as a fresh
 * BaseRequestBean that goes to MyApplication.setBaseRequestBean before its data is set. Replies
 * come back on CygBaseObserver subclasses that run the base handling first. Version and start-page
 * replies are then handed to the attached MainView, while the time-and-switch reply only reaches
 * the log. Only onBaseNext is overridden, so failures and errors are left to CygBaseObserver.
 */
package com.valladex.module_home.presenter;

import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.HClientVersionRelatedInfo;
import com.valladex.module_base.bean.RAppStartPageImages;
import com.valladex.module_base.bean.RClientVersionRelatedInfo;
import com.valladex.module_base.bean.RTimeAndSwitch;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.http.callback.CygBaseObserver;
import com.valladex.module_base.util.LogUtil;
import com.valladex.module_home.model.MainModel;
import com.valladex.module_home.view.MainView;

import java.util.List;

/**
 * 主页启动时的后台请求：版本信息、闪屏图片、行为日志开关（不显示进度框）
 */
public class MainPresenter extends BasePresenter<MainView> {
    public MainPresenter(MainView view) {
        attachView(view);
    }

    public void getClientVersionRelatedInfo(BaseImpl baseImpl) {
        BaseRequestBean<HClientVersionRelatedInfo> data = new BaseRequestBean<>();
        // Same order as the other requests: the bean goes to MyApplication.setBaseRequestBean
        // first, then gets a default-constructed HClientVersionRelatedInfo as data.
        MyApplication.setBaseRequestBean(data);
        data.setData(new HClientVersionRelatedInfo());
        MainModel.getInstance().getClientVersionRelatedInfo(data, new CygBaseObserver<BaseResponse<RClientVersionRelatedInfo>>(baseImpl) {
            @Override
            protected void onBaseNext(BaseResponse<RClientVersionRelatedInfo> baseResponse) {
                super.onBaseNext(baseResponse);
                // When getView() returns null by the time the reply arrives, the reply is dropped
                // without a callback.
                if (getView() != null) {
                    getView().onClientVersionRelatedInfo(baseResponse);
                }
            }
        });
    }

    public void getAppStartPageImages(BaseImpl baseImpl) {
        BaseRequestBean<Object> data = new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(data);
        // A bare Object is the data, so the request sends nothing beyond what the bean itself
        // holds.
        data.setData(new Object());
        MainModel.getInstance().getAppStartPageImages(data, new CygBaseObserver<BaseResponse<List<RAppStartPageImages>>>(baseImpl) {
            @Override
            protected void onBaseNext(BaseResponse<List<RAppStartPageImages>> baseResponse) {
                super.onBaseNext(baseResponse);
                if (getView() != null) {
                    getView().onAppStartPageImages(baseResponse);
                }
            }
        });
    }

    /**
     * MainView 没有这个回调：只记录开关
     */
    public void getTimeAndSwitch(BaseImpl baseImpl) {
        BaseRequestBean<Object> data = new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(data);
        data.setData(new Object());
        MainModel.getInstance().getTimeAndSwitch(data, new CygBaseObserver<BaseResponse<RTimeAndSwitch>>(baseImpl) {
            @Override
            protected void onBaseNext(BaseResponse<RTimeAndSwitch> baseResponse) {
                // super.onBaseNext runs first here, as in every override, so the base observer's
                // handling comes before this class's own step.
                super.onBaseNext(baseResponse);
                LogUtil.d("behavior log prohibit: " + baseResponse.getData().isProhibit());
            }
        });
    }
}
