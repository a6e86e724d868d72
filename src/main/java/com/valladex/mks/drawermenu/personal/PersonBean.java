/*
 * Holds a customer's profile under data: avatar, nickname, birthday, interests and company
 * details. Every one is a string, so the birthday has no date type here and must be parsed before
 * comparing. The industry arrives twice, as an id matching a CompanyType entry and as its name, so
 * the name is available without looking the id up in CompanyType.
 */
package com.valladex.mks.drawermenu.personal;

/**
 * 个人资料 getCustomerInfo；companyType 为行业 id，companyTypeName 为它的名称
 */
public class PersonBean {
    private String result;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String avatar;
        private String nickname;
        private String birthday;
        private String interests;
        private String companyName;
        private String companyType;
        private String companyTypeName;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getInterests() {
            return interests;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyType() {
            return companyType;
        }

        public String getCompanyTypeName() {
            return companyTypeName;
        }
    }
}
