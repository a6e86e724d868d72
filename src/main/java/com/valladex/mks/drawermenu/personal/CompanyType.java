/*
 * Holds the industry list as id and name pairs. The id is the value PersonBean keeps in
 * companyType, and the name matches companyTypeName.
 */
package com.valladex.mks.drawermenu.personal;

import java.util.List;

/**
 * 行业（事业背景）列表 getCompanyType
 */
public class CompanyType {
    private String result;
    private List<DataBean> data;

    public String getResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
