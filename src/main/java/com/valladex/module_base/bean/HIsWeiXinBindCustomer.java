/*
 * Holds one openId in a write-only request; it stays null until setOpenId is called.
 */
package com.valladex.module_base.bean;

/**
 * 查询微信是否已绑定客户
 */
public class HIsWeiXinBindCustomer {

    private String openId;

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
