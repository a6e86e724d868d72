/*
 * Holds page and pageSize in a write-only request; both stay 0 until set.
 */
package com.valladex.module_base.bean;

/**
 * 我的订单列表请求（分页）
 */
public class HMyOrderInfo {

    private int page;
    private int pageSize;

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
