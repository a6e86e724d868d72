/*
 * Exposes an order list in three levels: the top list holds orders, and each order holds a service
 * list and a product list. ServiceListBean and ProductListBean are nested in RMyOrderInfo rather
 * than inside ListBean, yet only ListBean refers to them. Service rows add an orderDetailId and an
 * int judgement state to the name and count that product rows share.
 */
package com.valladex.module_base.bean;

import java.util.List;

/**
 * 我的订单列表
 */
public class RMyOrderInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一个订单：服务项目和购买商品
     */
    public static class ListBean {

        /**
         * Either list is null when its key is absent, so check both lists before iterating an
         * order.
         */
        private List<ServiceListBean> serviceList;
        private List<ProductListBean> productList;
        private String storeName;
        private String orderTime;
        /**
         * A string, so parse it before doing any arithmetic; it is not summed from the rows here.
         */
        private String totalPrice;
        private String employeeNames;
        private String orderNumber;
        private String cardNo;

        public List<ServiceListBean> getServiceList() {
            return serviceList;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getEmployeeNames() {
            return employeeNames;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getCardNo() {
            return cardNo;
        }
    }

    public static class ServiceListBean {

        private String orderDetailId;
        /**
         * An int state that defaults to 0 when the key is absent.
         */
        private int orderJudgementClose;
        private String producteName;
        private int num;

        public String getOrderDetailId() {
            return orderDetailId;
        }

        public int getOrderJudgementClose() {
            return orderJudgementClose;
        }

        public String getProducteName() {
            return producteName;
        }

        public int getNum() {
            return num;
        }
    }

    public static class ProductListBean {

        private String producteName;
        private int num;

        public String getProducteName() {
            return producteName;
        }

        public int getNum() {
            return num;
        }
    }
}
