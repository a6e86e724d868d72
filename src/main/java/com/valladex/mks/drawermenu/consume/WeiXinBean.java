/*
 * Holds the six prepay values from createOrder inside data, all as strings, the timestamp
 * included. Unlike the other beans it keeps no result or msg field, so a response can only be
 * judged by whether data and its values are present.
 */
package com.valladex.mks.drawermenu.consume;

/**
 * 微信预支付订单 createOrder：调起微信支付的参数
 */
public class WeiXinBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
