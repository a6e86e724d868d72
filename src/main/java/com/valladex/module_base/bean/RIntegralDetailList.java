/*
 * Exposes one page of points entries through getters only, each with remark, signed points and
 * time as strings.
 */
package com.valladex.module_base.bean;

import java.util.List;

/**
 * 积分明细（一页）；integral 带正负号，如 "+120"
 */
public class RIntegralDetailList {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String remark;
        /**
         * Integer.parseInt accepts the leading sign, so "+120" gives 120 and "-30" gives -30.
         */
        private String integral;
        private String time;

        public String getRemark() {
            return remark;
        }

        public String getIntegral() {
            return integral;
        }

        public String getTime() {
            return time;
        }
    }
}
