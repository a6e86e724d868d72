/*
 * Exposes one service for reading together with its optional review: scores, text, '@'-joined
 * images and review time.
 */
package com.valladex.module_base.bean;

/**
 * 订单中的一项服务及其评价（未评价时评价字段为空）
 */
public class ROrderDetailInfo {

    private String producteName;
    private String storeName;
    private String employeeNames;
    private String orderTime;
    /**
     * 1 可评价，2 已关闭，3 已评价，4 同步中
     */
    private int orderJudgementClose;
    /**
     * Both scores are 0.0 when no review exists, which looks the same as a real zero, so check the
     * state first.
     */
    private double serviceScore;
    private double skillScore;
    private String content;
    /**
     * Image URLs joined with '@'.
     */
    private String images;
    private String judgementTime;

    public String getProducteName() {
        return producteName;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getEmployeeNames() {
        return employeeNames;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public int getOrderJudgementClose() {
        return orderJudgementClose;
    }

    public double getServiceScore() {
        return serviceScore;
    }

    public double getSkillScore() {
        return skillScore;
    }

    public String getContent() {
        return content;
    }

    public String getImages() {
        return images;
    }

    public String getJudgementTime() {
        return judgementTime;
    }
}
