/*
 * Exposes card fields through getters only; with no setters or initializers, the fields can be
 * filled only by reflection, and every getter returns null for a key the payload lacks.
 */
package com.valladex.module_base.bean;

/**
 * 当前会员卡（请求带 cardId 时，服务器先把该卡设为当前卡）
 */
public class RCardInfoNew {

    private String id;
    private String cardNo;
    private String cardRank;
    private String shopName;
    private String openCardDate;
    private String code;

    public String getId() {
        return id;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardRank() {
        return cardRank;
    }

    public String getShopName() {
        return shopName;
    }

    public String getOpenCardDate() {
        return openCardDate;
    }

    public String getCode() {
        return code;
    }
}
