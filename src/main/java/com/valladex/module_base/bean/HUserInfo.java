/*
 * Holds one userId in a write-only request; it stays null until setUserId is called.
 */
package com.valladex.module_base.bean;

/**
 * 用户信息请求
 */
public class HUserInfo {

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
