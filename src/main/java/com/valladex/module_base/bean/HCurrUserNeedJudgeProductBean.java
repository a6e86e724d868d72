/*
 * Holds paging values in a write-only request; an unset page or pageSize stays 0, the Java int
 * default.
 */
package com.valladex.module_base.bean;

/**
 * 待评价列表请求（分页）
 */
public class HCurrUserNeedJudgeProductBean {

    private int page;
    private int pageSize;

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
