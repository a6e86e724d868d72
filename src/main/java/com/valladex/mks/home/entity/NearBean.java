/*
 * Holds the nearest-stores response: a result string and a list of DataBean entries, one per
 * store, with name, address, phone, distance and coordinates, all kept as the strings received.
 */
package com.valladex.mks.home.entity;

import java.util.List;

/**
 * 附近门店 getNearestStoreList：coord 为 "经度,纬度"
 */
public class NearBean {
    private String result;
    private List<DataBean> data;

    public String getResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * AMapUtil takes latitude before longitude, so split this value on the comma and pass the
         * second part first.
         */
        private String coord;
        private String shopName;
        private String address;
        private String distance;
        private String mobile;

        public String getCoord() {
            return coord;
        }

        public String getShopName() {
            return shopName;
        }

        public String getAddress() {
            return address;
        }

        public String getDistance() {
            return distance;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
