/*
 * Holds paging for one user's list in a write-only request; unlike most paged requests here, its
 * page length field is named size, not pageSize.
 */
package com.valladex.module_base.bean;

/**
 * 我的收藏列表请求（分页）
 */
public class HMyCollectListBean {

    private int page;
    private int size;
    private String userId;

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
