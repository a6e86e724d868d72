/*
 * Builds web page addresses by appending a fixed path to the server address, which must therefore
 * end with a slash.
 */
package com.valladex.module_base.common;

import com.valladex.module_base.http.HttpServletAddress;

/**
 * 网页地址（服务器地址取自 HttpServletAddress）
 */
public class ConnectUrl {

    /**
     * 分享给微信好友或朋友圈的新用户注册页
     */
    public static String hasShare() {
        return HttpServletAddress.getInstance().getServletAddress() + "adminHtml/v1/share/register";
    }
}
