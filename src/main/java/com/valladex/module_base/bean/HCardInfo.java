/*
 * Request body for the card-info call, naming the card by cardId.
 */
package com.valladex.module_base.bean;

/**
 * 会员卡信息请求
 */
public class HCardInfo {

    private String cardId;

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
