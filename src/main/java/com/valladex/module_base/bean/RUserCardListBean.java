/*
 * Parsed list of the user's membership cards, read through getList; each ListBean is one card with
 * its rank, number, shop and open date kept as strings.
 */
package com.valladex.module_base.bean;

import java.util.List;

/**
 * 我的会员卡列表
 */
public class RUserCardListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String cardRank;
        private String cardNo;
        private String shopName;
        private String openCardDate;
        private boolean bind;

        public String getId() {
            return id;
        }

        public String getCardRank() {
            return cardRank;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getShopName() {
            return shopName;
        }

        public String getOpenCardDate() {
            return openCardDate;
        }

        public boolean isBind() {
            return bind;
        }

        /**
         * The only setter in the file, so bind is the one field that can change after parsing; a
         * shown card can be marked bound or unbound in place.
         */
        public void setBind(boolean bind) {
            this.bind = bind;
        }
    }
}
