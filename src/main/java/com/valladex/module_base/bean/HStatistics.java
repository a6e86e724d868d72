/*
 * Records one event as a write-only request with one String setter per field, so time and platform
 * travel as text and any unset field stays null.
 */
package com.valladex.module_base.bean;

/**
 * 商品点击统计
 */
public class HStatistics {

    private String eventType;
    private String eventId;
    private String eventName;
    /**
     * userId and mobileDeviceNum are independent; either may be null while the other is set.
     */
    private String userId;
    private String mobileDeviceNum;
    /**
     * The key is spelled appVesion, as the setter callers use.
     */
    private String appVesion;
    private String platform;
    /**
     * A String, so its format is whatever the caller writes; nothing here parses or checks it.
     */
    private String clickTime;
    private String remark;

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMobileDeviceNum(String mobileDeviceNum) {
        this.mobileDeviceNum = mobileDeviceNum;
    }

    public void setAppVesion(String appVesion) {
        this.appVesion = appVesion;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setClickTime(String clickTime) {
        this.clickTime = clickTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
