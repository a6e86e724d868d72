/*
 * Exposes product detail for reading: price strings, a like count and the heads of likers, plus a
 * nested review row type. The outer class holds no list of that type; RProductJudgeInfoListBean
 * holds the pages of ListBean. Review rows are read-only except for likeNum and selfLike, which
 * have setters so a row can be changed in place.
 */
package com.valladex.module_base.bean;

import java.util.List;

/**
 * 商品详情（第二页）：价格、点赞数和评价
 */
public class RLevelTwoPageInfoBean {

    private String name;
    private String label;
    private String price;
    /**
     * An int kept apart from likeUsers; nothing here ties likeNum to likeUsers.size(), so the two
     * can differ.
     */
    private int likeNum;
    private String formatPrice;
    private boolean service;
    /**
     * Image URLs joined with '@'.
     */
    private String images;
    /**
     * The heads of the users who liked the product.
     */
    private List<String> likeUsers;

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getPrice() {
        return price;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getFormatPrice() {
        return formatPrice;
    }

    public boolean isService() {
        return service;
    }

    public String getImages() {
        return images;
    }

    /**
     * Returns null when the key is absent, so check it before calling size().
     */
    public List<String> getLikeUsers() {
        return likeUsers;
    }

    /**
     * 一条评价
     */
    public static class ListBean {

        private String orderReviewId;
        private String head;
        private String name;
        private String time;
        /**
         * A double, so a score such as 4.5 survives intact; round it only when showing it.
         */
        private double score;
        /**
         * addComment and addImage are separate from comment and image, and either pair can be null
         * on its own.
         */
        private String addComment;
        private String addImage;
        private String gapTime;
        private String comment;
        private String image;
        private String clerkName;
        private String shopName;
        private String distance;
        private int likeNum;
        private boolean selfLike;
        /**
         * Defaults to false when the key is absent.
         */
        private boolean hideJudge;

        public String getOrderReviewId() {
            return orderReviewId;
        }

        public String getHead() {
            return head;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public double getScore() {
            return score;
        }

        public String getAddComment() {
            return addComment;
        }

        public String getAddImage() {
            return addImage;
        }

        public String getGapTime() {
            return gapTime;
        }

        public String getComment() {
            return comment;
        }

        public String getImage() {
            return image;
        }

        public String getClerkName() {
            return clerkName;
        }

        public String getShopName() {
            return shopName;
        }

        public String getDistance() {
            return distance;
        }

        public int getLikeNum() {
            return likeNum;
        }

        /**
         * With setSelfLike, this lets a like be applied in place: for example, setSelfLike(true)
         * with setLikeNum(getLikeNum() + 1) turns 7 into 8, and the reverse calls undo it.
         */
        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public boolean isSelfLike() {
            return selfLike;
        }

        public void setSelfLike(boolean selfLike) {
            this.selfLike = selfLike;
        }

        public boolean isHideJudge() {
            return hideJudge;
        }
    }
}
