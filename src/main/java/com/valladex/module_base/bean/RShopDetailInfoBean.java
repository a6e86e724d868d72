/*
 * Exposes a store record for reading; only the follow flag has a setter, so it can be flipped
 * locally after a follow request.
 */
package com.valladex.module_base.bean;

/**
 * 门店详情
 */
public class RShopDetailInfoBean {

    private String storeName;
    /**
     * A double that is 0.0 when the key is absent.
     */
    private double score;
    private String address;
    private String openHours;
    private String tel;
    /**
     * Coordinates in degrees x 1e6, as whole numbers.
     */
    private String latitude;
    /**
     * Parse the string and divide by 1e6: for example, "121473700" gives 121.4737 degrees, and
     * latitude is scaled the same way.
     */
    private String longitude;
    /**
     * The logged-in user follows this store.
     */
    private boolean collect;

    public String getStoreName() {
        return storeName;
    }

    public double getScore() {
        return score;
    }

    public String getAddress() {
        return address;
    }

    public String getOpenHours() {
        return openHours;
    }

    public String getTel() {
        return tel;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
