/*
 * Exposes a list of services through getters only; each row is identified by orderDetailId and
 * shown by shop, product name and order time.
 */
package com.valladex.module_base.bean;

import java.util.List;

/**
 * 待评价（或已评价）的服务列表
 */
public class RCurrUserNeedJudgeProductBean {

    /**
     * getList returns null when the payload has no list key; only a list that is present can be
     * empty.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String orderDetailId;
        private String shopName;
        private String productName;
        private String orderTime;

        public String getOrderDetailId() {
            return orderDetailId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getProductName() {
            return productName;
        }

        public String getOrderTime() {
            return orderTime;
        }
    }
}
