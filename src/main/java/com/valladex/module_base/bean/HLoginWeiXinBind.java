/*
 * Joins the code-login pair of mobile and code with an openId and three profile strings in one
 * write-only request. Every field is a String with no initializer, so any setter left uncalled
 * leaves that key null.
 */
package com.valladex.module_base.bean;

/**
 * 微信绑定登录
 */
public class HLoginWeiXinBind {

    private String mobile;
    private String code;
    private String openId;
    private String nickName;
    private String image;
    private String sex;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
