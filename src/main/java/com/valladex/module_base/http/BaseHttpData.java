/*
 * Copies the app-wide key, device type, token and userID from MyApplication's shared
 * BaseRequestBean into a request bean.
 */
package com.valladex.module_base.http;

import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.bean.BaseRequestBean;

public class BaseHttpData {
    /**
     * Mutates and returns the same instance, so callers can fill a new bean inline; a null data
     * throws NullPointerException.
     */
    public static BaseRequestBean setBaseRequestBean(BaseRequestBean data) {
        BaseRequestBean baseRequestBean = MyApplication.getBaseRequestBean();
        data.setKey(baseRequestBean.getKey());
        data.setDeviceType(baseRequestBean.getDeviceType());
        data.setToken(baseRequestBean.getToken());
        data.setUserID(baseRequestBean.getUserID());
        return data;
    }
}
