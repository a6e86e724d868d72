/*
 * Holds one order's judgement: the detail id, two scores, the text, a service subtype and an
 * anonymity flag, each with a plain getter and setter.
 */
package com.valladex.module_base.bean;

/**
 * 我的订单，评论的实体
 */
public class HOrderJudgeBean {

    private String orderDetailID;
    /**
     * The scores are boxed Doubles, so an unset score stays null, and unboxing it into a double
     * throws a NullPointerException.
     */
    private Double score;
    private Double skillScore;
    private String content;
    private String serviceSubType;
    /**
     * Kept as a String rather than a boolean, so any text is accepted and null means it was never
     * set.
     */
    private String isHideJudge;

    public String getOrderDetailID() {
        return orderDetailID;
    }

    public void setOrderDetailID(String orderDetailID) {
        this.orderDetailID = orderDetailID;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public Double getSkillScore() {
        return skillScore;
    }

    public void setSkillScore(Double skillScore) {
        this.skillScore = skillScore;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getServiceSubType() {
        return serviceSubType;
    }

    public void setServiceSubType(String serviceSubType) {
        this.serviceSubType = serviceSubType;
    }

    public String getIsHideJudge() {
        return isHideJudge;
    }

    public void setIsHideJudge(String isHideJudge) {
        this.isHideJudge = isHideJudge;
    }
}
