/*
 * Adds one bind flag to every login-result field it inherits.
 */
package com.valladex.module_base.bean;

/**
 * 微信是否已绑定客户；已绑定时带登录结果
 */
public class RIsWeiXinBindCustomer extends RLoginByValidateCodeBean {

    private boolean bind;

    public boolean isBind() {
        return bind;
    }
}
