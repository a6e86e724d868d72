/*
 * Exposes the latest version record through getters only.
 */
package com.valladex.module_base.bean;

/**
 * 客户端最新版本信息
 */
public class RClientVersionRelatedInfo {

    private String versionName;
    /**
     * An int, so it compares numerically: 12 is greater than 9, whereas the string "12" sorts
     * before "9".
     */
    private int versionCode;
    private String path;
    private String remark;
    /**
     * 0 可选升级，1 强制升级，2 不提示
     */
    private int isMust;

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getPath() {
        return path;
    }

    public String getRemark() {
        return remark;
    }

    public int getIsMust() {
        return isMust;
    }
}
