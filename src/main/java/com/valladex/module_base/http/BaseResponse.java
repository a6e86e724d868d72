/*
 * Generic response envelope holding status, msg and a payload of type T. It has no setters, so
 * JSON parsing writes the fields, and BaseObserver routes on status.
 */
package com.valladex.module_base.http;

/**
 * 接口返回：status 1 成功，101/501 登录失效，其余为失败并带 msg
 */
public class BaseResponse<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
