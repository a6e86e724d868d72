/*
 * Exposes one page of deposit entries through getters only, each with shop, signed amount and time
 * as strings.
 */
package com.valladex.module_base.bean;

import java.util.List;

/**
 * 定金明细（一页）；amount 带正负号，如 "+500.00"
 */
public class RDepositDetailList {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String shopName;
        /**
         * A string, so totals need parsing; Double.parseDouble accepts the leading sign, turning
         * "+500.00" into 500.0 and "-80.00" into -80.0.
         */
        private String amount;
        private String time;

        public String getShopName() {
            return shopName;
        }

        public String getAmount() {
            return amount;
        }

        public String getTime() {
            return time;
        }
    }
}
