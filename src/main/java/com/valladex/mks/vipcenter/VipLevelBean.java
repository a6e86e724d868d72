/*
 * Models the membership-centre response: level data with percentile, card type and points,
 * remaining services with a total and per-service counts, and prepaid balances split by store.
 * Fields have only getters and can be filled only by reflection, as Gson does, so each field name
 * is its JSON key; renaming one, misspelt names included, stops it from being read.
 */
package com.valladex.mks.vipcenter;

import java.util.List;

/**
 * 会员中心 getVIPCardInfo：等级、超过的用户比例、剩余服务、各门店预存款、积分
 */
public class VipLevelBean {
    private String result;
    private String msg;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String percent;
        private String vipCardTypeId;
        private String integral;
        private RemainServiceVOBean remainServiceVO;
        /**
         * Gson leaves a field null when the response omits it, so check before reading the nested
         * lists.
         */
        private StoreAccountVOBean storeAccountVO;

        public String getPercent() {
            return percent;
        }

        public String getVipCardTypeId() {
            return vipCardTypeId;
        }

        public String getIntegral() {
            return integral;
        }

        public RemainServiceVOBean getRemainServiceVO() {
            return remainServiceVO;
        }

        public StoreAccountVOBean getStoreAccountVO() {
            return storeAccountVO;
        }
    }

    public static class RemainServiceVOBean {
        /**
         * Total sent alongside the list; nothing here checks it against the per-service counts.
         */
        private String remainSeviceTimes;
        private List<RemainServiceBean> remainServiceList;

        public String getRemainSeviceTimes() {
            return remainSeviceTimes;
        }

        public List<RemainServiceBean> getRemainServiceList() {
            return remainServiceList;
        }
    }

    public static class RemainServiceBean {
        private String serviceName;
        private String serviceTimes;

        public String getServiceName() {
            return serviceName;
        }

        public String getServiceTimes() {
            return serviceTimes;
        }
    }

    public static class StoreAccountVOBean {
        private String accountBalance;
        private List<AcountDetailBean> acountDetail;

        public String getAccountBalance() {
            return accountBalance;
        }

        public List<AcountDetailBean> getAcountDetail() {
            return acountDetail;
        }
    }

    /**
     * 一家门店的预存款；coords 为 "经度,纬度"
     */
    public static class AcountDetailBean {
        private String storeName;
        private String amount;
        /**
         * Example: "120.1,30.2" splits into longitude 120.1 and latitude 30.2, which go to
         * AMapUtil as lat "30.2" and lon "120.1".
         */
        private String coords;
        private String mobile;

        public String getStoreName() {
            return storeName;
        }

        public String getAmount() {
            return amount;
        }

        public String getCoords() {
            return coords;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
