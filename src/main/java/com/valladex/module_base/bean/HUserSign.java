/*
 * Carries the three identifiers for a sign request; RUserSign repeats the same three fields and
 * adds the result values.
 */
package com.valladex.module_base.bean;

/**
 * 用户签到请求实体
 */
public class HUserSign {
    private String cardId; //会员卡id
    private String relatedId; //关联id
    private String cardNo;//门店卡id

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
}
