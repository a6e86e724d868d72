/*
 * Exposes a list of collected products for reading; each row has the same price, label, video and
 * '@'-joined image fields as the home product row, but in a separate class, so a change to one
 * class does not reach the other.
 */
package com.valladex.module_base.bean;

import java.util.List;

/**
 * 我的收藏（商品）列表
 */
public class RMyCollectListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String name;
        private String price;
        private String label;
        private String discountPrice;
        /**
         * Defaults to false when the key is absent; it is kept apart from any video URL.
         */
        private boolean hasVideo;
        private String formatPrice;
        /**
         * Image URLs joined with '@'; the first is the cover.
         */
        private String image;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getLabel() {
            return label;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public boolean isHasVideo() {
            return hasVideo;
        }

        public String getFormatPrice() {
            return formatPrice;
        }

        public String getImage() {
            return image;
        }
    }
}
