/*
 * Wraps a single product id String with one getter and one setter.
 */
package com.valladex.module_base.bean;

public class HPraiseProduct {

    private String productID;

    /**
     * The accessor property is productId while the field is productID, so mapping by field and
     * mapping by accessor see different names.
     */
    public String getProductId() {
        return productID;
    }

    public void setProductId(String productId) {
        productID = productId;
    }
}
