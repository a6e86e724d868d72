/*
 * Echoes the three identifiers sent in HUserSign and adds the outcome: a success flag, today's
 * integral count and a sign flag.
 */
package com.valladex.module_base.bean;

public class RUserSign {
    private String cardId; //会员卡id
    private String relatedId; //关联id
    private String cardNo;//门店卡id
    /**
     * The three result fields are primitives, so an absent value reads as false or 0 rather than
     * null, and cannot be told apart from a real false or zero.
     */
    private boolean success;//签到成功与否
    private int signIntegralNum;//今日签到积分数
    private boolean sign;// 已连接微信并已签到与否

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getRelatedId() {
        return relatedId;
    }

    public void setRelatedId(String relatedId) {
        this.relatedId = relatedId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getSignIntegralNum() {
        return signIntegralNum;
    }

    public void setSignIntegralNum(int signIntegralNum) {
        this.signIntegralNum = signIntegralNum;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }
}
