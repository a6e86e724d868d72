/*
 * Paged request for card detail lists: id picks the record, page and size the slice, both 0 unless
 * set.
 */
package com.valladex.module_base.bean;

/**
 * 会员卡服务明细、定金明细、积分明细请求（分页）
 */
public class HCardServiceDetail {

    private String id;
    private int page;
    private int size;

    public void setId(String id) {
        this.id = id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
