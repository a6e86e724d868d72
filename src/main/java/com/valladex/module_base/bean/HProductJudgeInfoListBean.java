/*
 * Pages one product's reviews in a write-only request, using size for the page length.
 */
package com.valladex.module_base.bean;

/**
 * 商品评价列表请求（分页）
 */
public class HProductJudgeInfoListBean {

    /**
     * The field is spelled productID while setProductId writes it, so reflection sees productID.
     */
    private String productID;
    private int page;
    private int size;

    public void setProductId(String productId) {
        productID = productId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
