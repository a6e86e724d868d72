/*
 * Holds a mobile number and an int type in a write-only request; type defaults to 0 when unset.
 */
package com.valladex.module_base.bean;

/**
 * 发送登录验证码
 */
public class HValidateCodeSendBean {

    private String mobile;
    private int type;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setType(int type) {
        this.type = type;
    }
}
