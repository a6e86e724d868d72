/*
 * Request to follow or unfollow one shop, chosen by shopID; collect picks which.
 */
package com.valladex.module_base.bean;

/**
 * 关注/取消关注门店
 */
public class HCareShop {

    private String shopID;
    private boolean collect;

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
