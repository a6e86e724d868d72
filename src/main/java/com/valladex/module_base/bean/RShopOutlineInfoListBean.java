/*
 * Exposes a page of stores for reading, each with an id, an image, a name, a score and a distance
 * string.
 */
package com.valladex.module_base.bean;

import java.util.List;

/**
 * 附近门店列表
 */
public class RShopOutlineInfoListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String storeId;
        private String storeImg;
        private String storeName;
        private double score;
        /**
         * Whole metres.
         */
        private String distance;

        public String getStoreId() {
            return storeId;
        }

        public String getStoreImg() {
            return storeImg;
        }

        public String getStoreName() {
            return storeName;
        }

        public double getScore() {
            return score;
        }

        /**
         * Parse before formatting: for example, "1500" is 1500 m, shown as 1.5 km after dividing
         * by 1000, and because it is a string a numeric sort also needs parsing.
         */
        public String getDistance() {
            return distance;
        }
    }
}
