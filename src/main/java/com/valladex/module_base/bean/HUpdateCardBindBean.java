/*
 * Holds one card id in a write-only request; it stays null until setId runs.
 */
package com.valladex.module_base.bean;

/**
 * 切换绑定的会员卡
 */
public class HUpdateCardBindBean {

    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
