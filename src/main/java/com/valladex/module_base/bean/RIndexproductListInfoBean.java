/*
 * Exposes two independent lists for reading: products with prices, label and a video flag, and
 * banners that carry only an image. Either list is null when its key is absent, so check each one
 * before iterating.
 */
package com.valladex.module_base.bean;

import java.util.List;

/**
 * 首页商品推荐：商品列表和横幅
 */
public class RIndexproductListInfoBean {

    private List<ProductListBean> productList;
    private List<BannerListBean> bannerList;

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public static class ProductListBean {

        private String id;
        private String name;
        /**
         * Image URLs joined with '@'; the first is the cover.
         */
        private String image;
        /**
         * price, discountPrice and formatPrice are three separate strings; none of them is derived
         * from another here.
         */
        private String price;
        private String label;
        private String discountPrice;
        private String formatPrice;
        private boolean hasVideo;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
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

        public String getFormatPrice() {
            return formatPrice;
        }

        public boolean isHasVideo() {
            return hasVideo;
        }
    }

    /**
     * 横幅图片
     */
    public static class BannerListBean {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
