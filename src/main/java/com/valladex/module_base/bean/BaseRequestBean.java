/*
 * Request envelope: five common fields, filled by MyApplication.setBaseRequestBean or taken from
 * getBaseRequestBean, plus a typed data payload for the specific call.
 */
package com.valladex.module_base.bean;

/**
 * 请求体：公共参数加业务数据 data
 */
public class BaseRequestBean<T> {
    private String key;
    private String deviceType;
    private String token;
    private String userID;
    private String appVersion;
    /**
     * Write-only in this class; T is the call's own request type, e.g. HCardInfo.
     */
    private T data;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setData(T data) {
        this.data = data;
    }
}
