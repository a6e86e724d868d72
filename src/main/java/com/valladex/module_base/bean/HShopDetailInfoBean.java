/*
 * Holds one storeId in a write-only request; it stays null until setStoreId runs.
 */
package com.valladex.module_base.bean;

/**
 * 门店详情请求
 */
public class HShopDetailInfoBean {

    private String storeId;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
