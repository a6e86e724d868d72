/*
 * Exposes user and shop details as strings through getters only, with no setters.
 */
package com.valladex.module_base.bean;

/**
 * 客服会话的用户资料：用户和当前会员卡的服务门店（没有会员卡时门店各项为空）
 */
public class RChatWindowUserInfo {

    private String nickname;
    private String mobile;
    private String cardNo;
    /**
     * The three shop getters can all return null or empty together, so test one of them before
     * showing the shop block.
     */
    private String shopName;
    private String shopAddress;
    private String shopMobile;

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopMobile() {
        return shopMobile;
    }
}
