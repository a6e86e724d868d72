/*
 * Exposes a login result through getters only; RIsWeiXinBindCustomer and RLoginWeiXinBind both
 * inherit these getters, so a field added here appears in both.
 */
package com.valladex.module_base.bean;

/**
 * 登录结果：用户、token 和请求用的 key，已绑定的手机号和是否绑定会员卡
 */
public class RLoginByValidateCodeBean {

    private String userID;
    private String token;
    private String privateKey;
    private String mobile;
    private boolean bindCard;

    public String getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isBindCard() {
        return bindCard;
    }
}
