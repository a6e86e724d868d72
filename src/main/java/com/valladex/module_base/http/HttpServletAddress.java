/*
 * Stateless singleton: every call re-reads the system property and falls back to the string
 * resource, so setting server.address takes effect on the next call without a restart.
 */
package com.valladex.module_base.http;

import com.valladex.module_base.R;
import com.valladex.module_base.app.MyApplication;

/**
 * 服务器地址：取自设置 server_address（以 / 结尾）；系统属性 server.address 可以替换它
 */
public class HttpServletAddress {
    private static final HttpServletAddress sInstance = new HttpServletAddress();

    public static HttpServletAddress getInstance() {
        return sInstance;
    }

    public String getServletAddress() {
        return System.getProperty("server.address", MyApplication.getInstance().getString(R.string.server_address));
    }
}
