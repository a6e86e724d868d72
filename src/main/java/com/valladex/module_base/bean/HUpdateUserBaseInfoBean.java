/*
 * Holds profile changes in a write-only body whose fields are all reference types, so each one
 * left unset stays null rather than taking a default value.
 */
package com.valladex.module_base.bean;

/**
 * 修改个人资料（以 JSON 放在 multipart 的 param 里）
 */
public class HUpdateUserBaseInfoBean {

    private String nickName;
    private String sex;
    /**
     * Plain text; nothing here checks the date format.
     */
    private String birthday;
    /**
     * A boxed Boolean rather than a boolean, so it has three states: null when never set, and true
     * or false once setCalendar runs.
     */
    private Boolean calendar;
    private String interest;
    private String cause;
    private String companyName;
    private String mySkin;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCalendar(Boolean calendar) {
        this.calendar = calendar;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setMySkin(String mySkin) {
        this.mySkin = mySkin;
    }
}
