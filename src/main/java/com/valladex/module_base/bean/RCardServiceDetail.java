/*
 * Exposes one page of service records through getters only, each record holding type, number and
 * use time as strings.
 */
package com.valladex.module_base.bean;

import java.util.List;

/**
 * 会员卡服务使用记录（一页）
 */
public class RCardServiceDetail {

    /**
     * There is no initializer, so getList returns null rather than an empty list when the payload
     * has no list key.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String serviceType;
        private String number;
        private String useTime;

        public String getServiceType() {
            return serviceType;
        }

        public String getNumber() {
            return number;
        }

        public String getUseTime() {
            return useTime;
        }
    }
}
