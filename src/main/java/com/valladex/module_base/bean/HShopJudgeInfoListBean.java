/*
 * Pages one store's reviews in a write-only request; storeId stays null and page and pageSize stay
 * 0 until their setters run.
 */
package com.valladex.module_base.bean;

/**
 * 门店评价列表请求（分页）
 */
public class HShopJudgeInfoListBean {

    private String storeId;
    private int page;
    private int pageSize;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
