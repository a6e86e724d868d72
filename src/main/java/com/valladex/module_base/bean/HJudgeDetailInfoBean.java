/*
 * Holds only an order detail id, which is set and read back unchanged through its one setter and
 * getter.
 */
package com.valladex.module_base.bean;

/**
 * 评论详情发送
 */
public class HJudgeDetailInfoBean {
    private String orderDetailID;

    public String getOrderDetailID() {
        return orderDetailID;
    }

    public void setOrderDetailID(String orderDetailID) {
        this.orderDetailID = orderDetailID;
    }
}
