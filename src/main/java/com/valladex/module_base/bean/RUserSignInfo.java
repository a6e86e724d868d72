/*
 * Reports sign state: today's integral count, whether a card is bound, whether it is connected,
 * the card identifiers and whether the user has signed. Each field has a plain getter and setter,
 * with no checks between the flags.
 */
package com.valladex.module_base.bean;

public class RUserSignInfo {

    private int toDaySignIntegralNum;//今日签到积分数
    private boolean bindCard; //是否绑卡
    private boolean connect;//是否连接
    private String cardId; //会员卡id
    /**
     * relatedId and cardNo have the same names as the HUserSign fields; both are Strings that stay
     * null until set.
     */
    private String relatedId;
    private String cardNo;
    /**
     * Like bindCard and connect, this is a primitive boolean, so an absent value reads as false
     * and looks the same as not signed.
     */
    private boolean sign;//是否签到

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

    public int getToDaySignIntegralNum() {
        return toDaySignIntegralNum;
    }

    public void setToDaySignIntegralNum(int toDaySignIntegralNum) {
        this.toDaySignIntegralNum = toDaySignIntegralNum;
    }

    public boolean isBindCard() {
        return bindCard;
    }

    public void setBindCard(boolean bindCard) {
        this.bindCard = bindCard;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public boolean isConnect() {
        return connect;
    }

    public void setConnect(boolean connect) {
        this.connect = connect;
    }


}
