/*
 * Opens in-app web pages through RouteUtils: each method builds a URL and hands it, with an empty
 * first argument, to a RouteUtils web starter. The points and coupon pages append the userID and
 * token from SharedUtils as query parameters. The coupon page also adds the stored privateKey and
 * fixed app version and device type values.
 */
package com.valladex.module_base.helper;

import android.content.Context;

import com.valladex.module_base.http.HttpServletAddress;
import com.valladex.module_base.util.LogUtil;
import com.valladex.module_base.util.RouteUtils;
import com.valladex.module_base.util.SharedUtils;

public class WebActivityStartHelper {
    //打开积分页面
    public static void startJiFenActivity(Context context) {
        // Missing preferences fall back to "", so the page still opens with empty userID and token
        // values; the casts assume both were stored as strings.
        String userID = (String) SharedUtils.getShare(context, "userID", "");
        String token = (String) SharedUtils.getShare(context, "token", "");
        String url = HttpServletAddress.getInstance().getServletAddress() + "adminUser/v1/integralFrontWeb/index?userID=" + userID + "&token=" + token;
        RouteUtils.startWebActivity("", url);
    }

    //打开活动页面
    public static void startHuoDongActivity(Context context) {
        String url = "https://www.shop.example/activity/index.html";
        LogUtil.d(url);
        // Uses startWebJsDataActivity rather than startWebActivity, and the URL carries no user
        // parameters.
        RouteUtils.startWebJsDataActivity("", url);
    }

    public static void startCouponActivity(Context context) {
        String userID = (String) SharedUtils.getShare(context, "userID", "");
        String token = (String) SharedUtils.getShare(context, "token", "");
        String key = (String) SharedUtils.getShare(context, "privateKey", "");
        String appVersion = "1.2.7";
        String deviceType = "2";
        String baseHtmlUrl = "https://www.shop.example/coupon";

        String url = baseHtmlUrl + "?userID=" + userID + "&token=" + token +
                "&key=" + key + "&appVersion=" + appVersion + "&deviceType=" + deviceType;
        // Only the base address is logged, not the full URL with its query values.
        LogUtil.d(baseHtmlUrl);
        RouteUtils.startWebActivity("", url);
    }
}
