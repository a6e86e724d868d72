/*
 * Write-only request body for recommended products: page and size stay 0 and the type ids stay
 * null until their setters run.
 */
package com.valladex.module_base.http.entity;

/**
 * 首页商品推荐请求（分页，可按一级、二级分类筛选）
 */
public class HIndexProductListInfo {

    private int page;
    private int size;
    private String typeID;
    private String subTypeID;

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public void setSubTypeID(String subTypeID) {
        this.subTypeID = subTypeID;
    }
}
