/*
 * Immutable holder for one row: the three strings are set once in the constructor and read back
 * unchanged, with no parsing of num or time.
 */
package com.valladex.module_home.bean;

/**
 * 会员卡使用记录的一行：标题、数量（已带单位或正负号）和时间
 */
public class CardUseBean {
    private final String title;
    private final String num;
    private final String time;

    public CardUseBean(String title, String num, String time) {
        this.title = title;
        this.num = num;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getNum() {
        return num;
    }

    public String getTime() {
        return time;
    }
}
