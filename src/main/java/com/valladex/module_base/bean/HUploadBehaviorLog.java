/*
 * Holds one log payload as a single String, which is passed in and read back unchanged.
 */
package com.valladex.module_base.bean;

/**
 * 上传用户日志
 */
public class HUploadBehaviorLog {

    private String logData;

    public String getLogData() {
        return logData;
    }

    public void setLogData(String logData) {
        this.logData = logData;
    }
}
