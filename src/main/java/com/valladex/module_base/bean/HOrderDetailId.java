/*
 * Holds a single orderDetailId in a write-only request; it stays null until its setter runs.
 */
package com.valladex.module_base.bean;

/**
 * 订单明细请求
 */
public class HOrderDetailId {

    private String orderDetailId;

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }
}
