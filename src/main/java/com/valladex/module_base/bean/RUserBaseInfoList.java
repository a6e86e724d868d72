/*
 * Read-only holder for the user's profile as parsed from a server response. There are no setters
 * or constructor, so its fields are written by reflection-based JSON parsing. Sex and cause are
 * each a single ItemBean option, while interest is a list of them. A field missing from the JSON
 * stays null, or false for bindCard.
 */
package com.valladex.module_base.bean;

import java.util.List;

/**
 * 用户基本资料
 */
public class RUserBaseInfoList {

    private String nickname;
    private String img;
    private String mobile;
    private String birthday;
    private String mySkin;
    private String companyName;
    private ItemBean sex;
    private ItemBean cause;
    private List<ItemBean> interest;
    private boolean bindCard;

    public String getNickname() {
        return nickname;
    }

    public String getImg() {
        return img;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getMySkin() {
        return mySkin;
    }

    public String getCompanyName() {
        return companyName;
    }

    public ItemBean getSex() {
        return sex;
    }

    public ItemBean getCause() {
        return cause;
    }

    public List<ItemBean> getInterest() {
        return interest;
    }

    public boolean isBindCard() {
        return bindCard;
    }

    /**
     * 性别、行业、兴趣的一个选项
     */
    public static class ItemBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
