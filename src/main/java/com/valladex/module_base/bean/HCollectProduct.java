/*
 * Carries a product id and a collect flag as a write-only request body; collect stays false until
 * set.
 */
package com.valladex.module_base.bean;

/**
 * 收藏或取消收藏商品
 */
public class HCollectProduct {

    private String productID;
    private boolean collect;

    public void setProductId(String productId) {
        productID = productId;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
