/*
 * Holds a single order detail id, which is null until set, with one getter and one setter.
 */
package com.valladex.module_base.bean;

/**
 * 点击一条评论的超链接，传的数据
 */
public class HSeeJudgeDetail {
    private String orderDetailID;

    public String getOrderDetailID() {
        return orderDetailID;
    }

    public void setOrderDetailID(String orderDetailID) {
        this.orderDetailID = orderDetailID;
    }
}
