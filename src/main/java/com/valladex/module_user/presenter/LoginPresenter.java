/*
 * Drives the login screen's server calls: sending a verification code, logging in with that code,
 * checking whether a WeChat openId is bound, and binding WeChat to a mobile number. Three methods
 * build their own request bean and let MyApplication fill it, while getLoginByValidateCode sends a
 * bean the caller has already built; all go through LoginModel. Successes reach matching LoginView
 * methods, but failure handling differs per call: the code-send call resets the code state on both
 * failure kinds, the bind call only on transport errors, and the login and bind calls toast server
 * messages.
 */
package com.valladex.module_user.presenter;

import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.HIsWeiXinBindCustomer;
import com.valladex.module_base.bean.HLoginByValidateCodeBean;
import com.valladex.module_base.bean.HLoginWeiXinBind;
import com.valladex.module_base.bean.HValidateCodeSendBean;
import com.valladex.module_base.bean.RIsWeiXinBindCustomer;
import com.valladex.module_base.bean.RLoginByValidateCodeBean;
import com.valladex.module_base.bean.RValidateCodeSendBean;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.http.callback.CygBaseObserver;
import com.valladex.module_base.util.ToastUtils;
import com.valladex.module_user.model.LoginModel;
import com.valladex.module_user.view.LoginView;

public class LoginPresenter extends BasePresenter<LoginView> {

    public LoginPresenter(LoginView mView) {
        attachView(mView);
    }

    //验证码登录
    public void getLoginByValidateCode(BaseRequestBean<HLoginByValidateCodeBean> data, final BaseImpl baseImpl) {
        LoginModel.getInstance().getLoginByValidateCode(data, new CygBaseObserver<BaseResponse<RLoginByValidateCodeBean>>(baseImpl, "登录中...") {
            @Override
            protected void onBaseNext(BaseResponse<RLoginByValidateCodeBean> baseResponse) {
                super.onBaseNext(baseResponse);
                getView().onLoginByValidateCode(baseResponse);
            }

            @Override
            protected void onBaseFailNext(int code, boolean success, String msg) {
                // A server failure only shows its message as a short toast; the superclass failure
                // handler is not called on this path.
                ToastUtils.showShortToast(msg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            protected void onBaseError(Throwable e) {
                super.onBaseError(e);

            }
        });
    }
    //获取验证码
    public void getValidateCodeSend(String phoneNum, int type, final BaseImpl baseImpl) {
        BaseRequestBean<HValidateCodeSendBean> data = new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(data);

        HValidateCodeSendBean codeBean=new HValidateCodeSendBean();
        codeBean.setMobile(phoneNum);
        codeBean.setType(type);
        // The mobile number and type are copied as given; neither is checked for null or empty
        // here.
        data.setData(codeBean);
        LoginModel.getInstance().getValidateCodeSend(data, new CygBaseObserver<BaseResponse<RValidateCodeSendBean>>(baseImpl) {
            @Override
            protected void onBaseNext(BaseResponse<RValidateCodeSendBean> baseResponse) {
                super.onBaseNext(baseResponse);
                getView().onValidateCodeSend(baseResponse);
            }

            @Override
            protected void onBaseFailNext(int code, boolean success, String msg) {
                // The view's onCodeReset is called on both failure paths of this request, so every
                // failed send is reported to it.
                super.onBaseFailNext(code, success, msg);
                ToastUtils.showShortToast(msg);
                getView().onCodeReset();
            }

            @Override
            protected void onBaseError(Throwable e) {
                // Here the reset comes before the superclass handler, the reverse of the order on
                // the server-failure path above.
                getView().onCodeReset();
                super.onBaseError(e);
            }
        });
    }

    //绑定微信
    public void getLoginWeiXinBind(final String mobile, String code, String openId, String nickName, String image, String sex,final BaseImpl baseImpl) {
        BaseRequestBean<HLoginWeiXinBind> data = new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(data);

        // All six arguments are copied unchanged into the payload; none is checked for null or
        // empty here.
        HLoginWeiXinBind weixinBind=new HLoginWeiXinBind();
        weixinBind.setMobile(mobile);
        weixinBind.setCode(code);
        weixinBind.setOpenId(openId);
        weixinBind.setNickName(nickName);
        weixinBind.setImage(image);
        weixinBind.setSex(sex);
        data.setData(weixinBind);

        LoginModel.getInstance().getLoginWeiXinBind(data, new CygBaseObserver<BaseResponse<RValidateCodeSendBean>>(baseImpl,"正在请求...") {
            @Override
            protected void onBaseNext(BaseResponse<RValidateCodeSendBean> baseResponse) {
                super.onBaseNext(baseResponse);
                // The reply uses the same RValidateCodeSendBean type as the code-send request.
                getView().onLoginWeiXinBind(baseResponse);
            }

            @Override
            protected void onBaseFailNext(int code, boolean success, String msg) {
                ToastUtils.showShortToast(msg);
            }

            @Override
            protected void onBaseError(Throwable e) {
                // Only transport errors reset the code state here. A server-side failure shows
                // the server's message.
                getView().onCodeReset();
                super.onBaseError(e);
            }
        });
    }

    //获取是否绑定微信
    public void isWeiXinBindCustomer(final String openId, final BaseImpl baseImpl) {
        BaseRequestBean<HIsWeiXinBindCustomer> data = new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(data);

        HIsWeiXinBindCustomer isWeiXinBindCustomer = new HIsWeiXinBindCustomer();
        // Only the openId is sent; the server's answer goes to onIsWeiXinBindCustomer.
        isWeiXinBindCustomer.setOpenId(openId);
        data.setData(isWeiXinBindCustomer);

        LoginModel.getInstance().isWeiXinBindCustomer(data, new CygBaseObserver<BaseResponse<RIsWeiXinBindCustomer>>(baseImpl, "正在请求...") {
            @Override
            protected void onBaseNext(BaseResponse<RIsWeiXinBindCustomer> baseResponse) {
                super.onBaseNext(baseResponse);
                getView().onIsWeiXinBindCustomer(baseResponse);
            }

            // There is no onBaseFailNext override, so a server failure gets only the superclass
            // handling and the view is not called.
            @Override
            protected void onBaseError(Throwable e) {
                super.onBaseError(e);
            }
        });
    }
}
