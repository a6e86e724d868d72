/*
 * Extends BaseRequestContract with five callbacks; four receive a T value and onCodeReset takes no
 * argument.
 */
package com.valladex.module_user.view;

import com.valladex.module_base.base.BaseRequestContract;

public interface LoginView<T>  extends BaseRequestContract<T>{
    void onValidateCodeSend(T tData);
    void onLoginByValidateCode(T tData);
    void onLoginWeiXinBind(T tData);
    void onIsWeiXinBindCustomer(T tData);
    void onCodeReset();
}
