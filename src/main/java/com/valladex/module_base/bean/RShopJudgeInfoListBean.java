/*
 * Exposes a page of store reviews for reading. Each row carries the reviewer, score, comment,
 * comma-joined images, anonymity, ids and like state; only likeNum and like have setters, so a
 * like can be applied to the row in place.
 */
package com.valladex.module_base.bean;

import java.util.List;

/**
 * 门店评价列表
 */
public class RShopJudgeInfoListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String userImg;
        private String userName;
        private String judgementTime;
        private double serviceScore;
        private String comment;
        /**
         * Image URLs joined with ','.
         */
        private String image;
        private String employeeName;
        private String productName;
        /**
         * "2" hides the reviewer's name.
         */
        private String isAnonymous;
        private String orderReviewId;
        private String productId;
        private int likeNum;
        /**
         * The logged-in user likes this review.
         */
        private boolean like;

        public String getUserImg() {
            return userImg;
        }

        public String getUserName() {
            return userName;
        }

        public String getJudgementTime() {
            return judgementTime;
        }

        public double getServiceScore() {
            return serviceScore;
        }

        public String getComment() {
            return comment;
        }

        /**
         * For example, "p1.jpg,p2.jpg".split(",") gives two URLs; the separator here differs from
         * the '@' used by the other beans.
         */
        public String getImage() {
            return image;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getProductName() {
            return productName;
        }

        /**
         * A String, so compare it with "2".equals(...), not with ==; any other value, including
         * null, leaves the name shown.
         */
        public String getIsAnonymous() {
            return isAnonymous;
        }

        public String getOrderReviewId() {
            return orderReviewId;
        }

        public String getProductId() {
            return productId;
        }

        public int getLikeNum() {
            return likeNum;
        }

        /**
         * Pair this with setLike: liking a row at 3 sets like to true and likeNum to 4, and
         * unliking reverses both.
         */
        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public boolean isLike() {
            return like;
        }

        public void setLike(boolean like) {
            this.like = like;
        }
    }
}
