/*
 * Groups four login-related requests: sending a validation code, logging in with that code,
 * checking whether a WeChat account is bound to a customer, and fetching user data by WeChat
 * unionid. Every method follows the same path: it turns the request bean into an Observable
 * through the inherited mApi and passes it to toSubscribe with the caller's Observer. The class
 * holds no state of its own, so the order of these calls is left to the caller.
 */
package com.valladex.module_user.model;

import com.valladex.module_base.base.BaseModel;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.RIsWeiXinBindCustomer;
import com.valladex.module_base.bean.RLoginByValidateCodeBean;
import com.valladex.module_base.bean.RLoginWeiXinBind;
import com.valladex.module_base.bean.RValidateCodeSendBean;
import com.valladex.module_base.http.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class LoginModel extends BaseModel{

    public static LoginModel getInstance() {
        return getPresent(LoginModel.class);
    }


    /**
     * 验证码登录
     */
    public void getLoginByValidateCode(BaseRequestBean mRequestBean, Observer mObserver) {
        // The Observer parameter is a raw type, so nothing at compile time checks that it expects
        // BaseResponse<RLoginByValidateCodeBean>; a mismatched observer only fails when the
        // response is delivered.
        Observable<BaseResponse<RLoginByValidateCodeBean>> observable = mApi.getLoginByValidateCode(mRequestBean);
        toSubscribe(observable, mObserver);
    }
    /**
     * 验证码发送接口
     */
    public void getValidateCodeSend(BaseRequestBean mRequestBean, Observer mObserver) {
        Observable<BaseResponse<RValidateCodeSendBean>> observable = mApi.getValidateCodeSend(mRequestBean);
        toSubscribe(observable, mObserver);
    }

    /**
     * 微信登录传unionid获得用户信息
     */
    public void getLoginWeiXinBind(BaseRequestBean mRequestBean, Observer mObserver) {
        Observable<BaseResponse<RLoginWeiXinBind>> observable = mApi.getLoginWeiXinBind(mRequestBean);
        toSubscribe(observable, mObserver);
    }

    /**
     * 判断微信是否绑定用户信息
     */
    public void isWeiXinBindCustomer(BaseRequestBean mRequestBean, Observer mObserver) {
        Observable<BaseResponse<RIsWeiXinBindCustomer>> observable = mApi.isWeiXinBindCustomer(mRequestBean);
        toSubscribe(observable, mObserver);
    }
}
