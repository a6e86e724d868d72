/*
 * Carries the data for adding one judgement to an order detail: an id, text content, two numeric
 * scores and an anonymity flag, each set through a plain setter and read back through a matching
 * getter.
 */
package com.valladex.module_base.bean;

/**
 * 添加一条评论,请求实体
 */
public class HAddOrderJudgement {

    private String orderDetailID;
    private String content;
    //  服务评分
    private double serviceScore;
    //    技师评分
    private double skillScore;
    //    是否匿名
    private String isHideJudge;


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The anonymity flag is kept as a String rather than a boolean, so it is null until set and no
     * value is checked here.
     */
    public String getIsHideJudge() {
        return isHideJudge;
    }

    public void setIsHideJudge(String isHideJudge) {
        this.isHideJudge = isHideJudge;
    }

    public String getOrderDetailID() {
        return orderDetailID;
    }

    public void setOrderDetailID(String orderDetailID) {
        this.orderDetailID = orderDetailID;
    }

    /**
     * Returns the primitive field, so a score that was never set reads as 0.0 and cannot be told
     * apart from a real zero.
     */
    public double getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(double serviceScore) {
        this.serviceScore = serviceScore;
    }

    public double getSkillScore() {
        return skillScore;
    }

    public void setSkillScore(double skillScore) {
        this.skillScore = skillScore;
    }
}
