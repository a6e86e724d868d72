/*
 * The outer class has no fields and only contains OrderListBean, a read-only order row.
 */
package com.valladex.module_base.bean;

/**
 * 订单列表（旧版）
 */
public class ROrderDateList {

    public static class OrderListBean {

        private String pic;
        private String empName;
        private String shopName;
        private String orderTime;
        /**
         * serviceList is a single string here rather than a list, and productNumber is a count
         * held as a string.
         */
        private String serviceList;
        private String productNumber;
        /**
         * A double, unlike the string prices elsewhere, so it sums directly but can show
         * floating-point rounding.
         */
        private double amount;
        private boolean isdisplay;

        public String getPic() {
            return pic;
        }

        public String getEmpName() {
            return empName;
        }

        public String getShopName() {
            return shopName;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getServiceList() {
            return serviceList;
        }

        public String getProductNumber() {
            return productNumber;
        }

        public double getAmount() {
            return amount;
        }

        /**
         * The getter name is "is" plus the field name isdisplay; it returns false when the key is
         * absent.
         */
        public boolean isIsdisplay() {
            return isdisplay;
        }
    }
}
