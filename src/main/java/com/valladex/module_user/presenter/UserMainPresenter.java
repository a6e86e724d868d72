/*
 * Fetches data for a user main screen through UserMainModel: the base info list, review reminders,
 * the user's profile and the points explanation. Each method builds a new BaseRequestBean with a
 * payload, runs MyApplication.setBaseRequestBean on it, and passes it with an anonymous observer.
 * The success callback forwards the whole response to the matching UserMainView method. Every
 * error override here only calls the base handling, and no failure override exists, so on failure
 * the view gets no callback.
 */
package com.valladex.module_user.presenter;

import android.text.TextUtils;

import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.HUserBaseInfoList;
import com.valladex.module_base.bean.HUserInfo;
import com.valladex.module_base.bean.RNeedReviewRemind;
import com.valladex.module_base.bean.RUserBaseInfoList;
import com.valladex.module_base.bean.RUserInfo;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.http.callback.CygBaseObserver;
import com.valladex.module_base.http.callback.CygBaseObserverV2;
import com.valladex.module_base.util.SharedUtils;
import com.valladex.module_user.model.UserMainModel;
import com.valladex.module_user.view.UserMainView;

public class UserMainPresenter extends BasePresenter<UserMainView> {
    public UserMainPresenter(UserMainView rootView) {
        attachView(rootView);
    }

    /**
     * 获取用户基本信息集合接口
     *
     * @param baseImpl
     */
    public void getUserBaseInfoList(BaseImpl baseImpl) {
        // The HUserBaseInfoList payload is sent as newly built, with no fields set here.
        BaseRequestBean<HUserBaseInfoList> baseRequestBean = new BaseRequestBean<HUserBaseInfoList>();
        HUserBaseInfoList mParam = new HUserBaseInfoList();
        baseRequestBean.setData(mParam);
        MyApplication.setBaseRequestBean(baseRequestBean);
        UserMainModel.getInstance().getUserBaseInfoList(baseRequestBean, new CygBaseObserver<BaseResponse<RUserBaseInfoList>>(baseImpl) {
            @Override
            protected void onBaseNext(BaseResponse<RUserBaseInfoList> data) {
                super.onBaseNext(data);
                getView().onUserBaseInfoList(data);
            }

            @Override
            protected void onBaseError(Throwable e) {
                super.onBaseError(e);
            }
        });
    }

    /**
     * 查询用户需要复查事件
     *
     * @param baseImpl
     */
    public void getNeedReviewRemind(BaseImpl baseImpl) {
        BaseRequestBean<Object> baseRequestBean = new BaseRequestBean<>();
        Object mParam = new Object();
        baseRequestBean.setData(mParam);
        MyApplication.setBaseRequestBean(baseRequestBean);
        // The check runs after setBaseRequestBean, so it tests the user ID as the bean holds it at
        // that point. When that ID is empty, no request goes out and onNeedReviewRemind is never
        // called.
        if (!TextUtils.isEmpty(baseRequestBean.getUserID())) {
            // This request uses CygBaseObserverV2, while the other methods in this class use
            // CygBaseObserver.
            UserMainModel.getInstance().getNeedReviewRemind(baseRequestBean, new CygBaseObserverV2<BaseResponse<RNeedReviewRemind>>(baseImpl) {
                @Override
                protected void onBaseNext(BaseResponse<RNeedReviewRemind> data) {
                    super.onBaseNext(data);
                    getView().onNeedReviewRemind(data);
                }

                @Override
                protected void onBaseError(Throwable e) {
                    super.onBaseError(e);
                }
            });
        }
    }

    /**
     * @desc 获取用户信息
     */
    public void getUserInfo(BaseImpl baseImpl) {
        BaseRequestBean<HUserInfo> baseRequestBean = new BaseRequestBean<HUserInfo>();
        HUserInfo mParam = new HUserInfo();
        // The user ID comes from shared storage under the key userID and defaults to an empty
        // string. Unlike getNeedReviewRemind, there is no empty check, so the request is sent even
        // when the ID is empty.
        String userID = (String) SharedUtils.getShare(MyApplication.getInstance(), "userID", "");
        mParam.setUserId(userID);
        baseRequestBean.setData(mParam);
        MyApplication.setBaseRequestBean(baseRequestBean);
        UserMainModel.getInstance().getUserInfo(baseRequestBean, new CygBaseObserver<BaseResponse<RUserInfo>>(baseImpl) {
            @Override
            protected void onBaseNext(BaseResponse<RUserInfo> data) {
                super.onBaseNext(data);
                getView().onUserInfo(data);
            }

            @Override
            protected void onBaseError(Throwable e) {
                super.onBaseError(e);
            }
        });
    }

    /**
     * @desc 获取积分说明
     */
    public void getIntegralHtml(BaseImpl baseImpl) {
        BaseRequestBean<Object> baseRequestBean = new BaseRequestBean<Object>();
        Object mParam = new Object();
        baseRequestBean.setData(mParam);
        MyApplication.setBaseRequestBean(baseRequestBean);
        // This is the same request as SignPresenter.getIntegralHtml, including the in-progress
        // text passed to the observer, but the answer goes to this presenter's view.
        UserMainModel.getInstance().getIntegralHtml(baseRequestBean, new CygBaseObserver<BaseResponse<String>>(baseImpl, "正在请求...") {
            @Override
            protected void onBaseNext(BaseResponse<String> data) {
                super.onBaseNext(data);
                getView().onIntegralHtml(data);
            }

            @Override
            protected void onBaseError(Throwable e) {
                super.onBaseError(e);
            }
        });
    }

}
