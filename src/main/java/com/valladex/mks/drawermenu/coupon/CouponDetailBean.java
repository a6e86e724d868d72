/*
 * Holds one coupon's full record: the same values as a list entry, plus description, with the
 * server's result and msg alongside. All values are strings, amount and end date included. Unlike
 * the list response, data is a single object rather than a list.
 */
package com.valladex.mks.drawermenu.coupon;

/**
 * 优惠券详情 getCustomerCouponDetail
 */
public class CouponDetailBean {
    private String result;
    private String msg;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String couponName;
        private String amount;
        private String useStore;
        private String endDate;
        private String description;
        private String customerCouponId;

        public String getCouponName() {
            return couponName;
        }

        public String getAmount() {
            return amount;
        }

        public String getUseStore() {
            return useStore;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getDescription() {
            return description;
        }

        public String getCustomerCouponId() {
            return customerCouponId;
        }
    }
}
