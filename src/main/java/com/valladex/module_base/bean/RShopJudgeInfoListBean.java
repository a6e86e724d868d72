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

        public String getImage() {
            return image;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getProductName() {
            return productName;
        }

        public String getIsAnonymous() {
            return isAnonymous;
        }
    }
}
