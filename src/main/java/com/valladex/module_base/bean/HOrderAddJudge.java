/*
 * Pairs an order detail id with text content; both are plain Strings that stay null until their
 * setters run, and neither value is checked.
 */
package com.valladex.module_base.bean;

/**
 * 发表评论的，请求实体
 */
public class HOrderAddJudge {

    private String orderDetailID;
    private String content;

    public String getOrderDetailID() {
        return orderDetailID;
    }

    public void setOrderDetailID(String orderDetailID) {
        this.orderDetailID = orderDetailID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
