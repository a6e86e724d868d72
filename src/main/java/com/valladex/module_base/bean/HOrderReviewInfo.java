/*
 * Holds one orderId in a write-only request; it stays null until setOrderId is called.
 */
package com.valladex.module_base.bean;

/**
 * 订单评价信息请求
 */
public class HOrderReviewInfo {

    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
