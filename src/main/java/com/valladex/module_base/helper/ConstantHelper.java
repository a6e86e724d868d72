/*
 * Reads the saved location back from SharedUtils and resolves server-given page links against the
 * server address.
 */
package com.valladex.module_base.helper;

import android.content.Context;

import com.valladex.module_base.http.HttpServletAddress;
import com.valladex.module_base.util.SharedUtils;

import okhttp3.HttpUrl;

/**
 * 定位结果：经纬度乘以 1E6 存为整数（MyApplication.getLocation 写入）；页面地址
 */
public class ConstantHelper {
    public static long getLongitude(Context context) {
        // The value is degrees times 1E6, so 120.5 comes back as 120500000; 0 is returned when
        // nothing was saved.
        return (long) SharedUtils.getShare(context, "longitude", 0L);
    }

    public static long getLatitude(Context context) {
        return (long) SharedUtils.getShare(context, "latitude", 0L);
    }

    /**
     * 服务器给出的页面地址；相对地址按服务器地址补全
     */
    public static String getHtmlUrl(String url) {
        // An absolute link is kept as it is and a relative one is joined to the server address.
        // With an address ending in "/api/", "page/a.html" lands under "/api/", while
        // "/page/a.html" replaces the whole path.
        return HttpUrl.get(HttpServletAddress.getInstance().getServletAddress()).resolve(url).toString();
    }
}
