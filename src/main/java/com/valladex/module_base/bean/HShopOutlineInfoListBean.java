/*
 * Pages a store list in a write-only request that also carries the caller's position and a sort
 * mode.
 */
package com.valladex.module_base.bean;

/**
 * 附近门店列表请求（分页，sortWay 2 距离最近，3 评分最高）
 */
public class HShopOutlineInfoListBean {

    private int page;
    private int pageSize;
    /**
     * Both coordinates default to 0.0 when unset, which is a real position rather than a missing
     * one.
     */
    private double longitude;
    private double latitude;
    /**
     * Defaults to 0, outside the 2 and 3 the class comment lists, so it must be set explicitly.
     */
    private int sortWay;

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setSortWay(int sortWay) {
        this.sortWay = sortWay;
    }
}
