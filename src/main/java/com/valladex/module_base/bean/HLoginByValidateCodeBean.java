/*
 * Pairs a mobile number with its code in a write-only request; both stay null until set.
 */
package com.valladex.module_base.bean;

/**
 * 验证码登录
 */
public class HLoginByValidateCodeBean {

    private String mobile;
    private String code;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
