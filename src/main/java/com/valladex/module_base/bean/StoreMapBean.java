/*
 * Read-only store entry for the map page, filled from JSON; distance stays the string the server
 * sends.
 */
package com.valladex.module_base.bean;

/**
 * 地图页的门店
 */
public class StoreMapBean {

    private String id;
    private String name;
    private String distance;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDistance() {
        return distance;
    }
}
