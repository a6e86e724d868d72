/*
 * Names a review in a write-only request by orderReviewId, together with the productId and shopId
 * it belongs to; any id left unset stays null.
 */
package com.valladex.module_base.bean;

/**
 * 点赞评价
 */
public class HUserReviewLike {

    private String orderReviewId;
    private String productId;
    private String shopId;

    public void setOrderReviewId(String orderReviewId) {
        this.orderReviewId = orderReviewId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
