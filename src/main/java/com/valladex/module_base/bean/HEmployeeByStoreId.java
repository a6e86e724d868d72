/*
 * Holds one store id in a write-only request; it stays null until setStoreId runs.
 */
package com.valladex.module_base.bean;

/**
 * 门店员工列表请求
 */
public class HEmployeeByStoreId {

    private String storeId;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
