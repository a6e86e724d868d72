/*
 * Holds one page of a customer's coupons: a result code and a list of entries with name, amount,
 * end date and usable store, all as strings. Each entry carries both couponId and
 * customerCouponId. Only customerCouponId also appears in CouponDetailBean, so it is the field the
 * list and detail beans share.
 */
package com.valladex.mks.drawermenu.coupon;

import java.util.List;

/**
 * 优惠券列表 getCustomerCoupon（按状态分页）
 */
public class CouponBean {
    private String result;
    private List<DataBean> data;

    public String getResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String couponName;
        private String amount;
        private String endDate;
        private String useStore;
        private String couponId;
        private String customerCouponId;

        public String getCouponName() {
            return couponName;
        }

        public String getAmount() {
            return amount;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getUseStore() {
            return useStore;
        }

        public String getCouponId() {
            return couponId;
        }

        public String getCustomerCouponId() {
            return customerCouponId;
        }
    }
}
