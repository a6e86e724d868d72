/*
 * Builds every mks endpoint by appending "mks/app/" and the endpoint name to the shared servlet
 * address, so each getter returns a full URL and adds nothing else. The address is looked up on
 * every call and never cached, so a changed server address takes effect on the next request. The
 * lottery page is the one URL built outside the mks/app path.
 */
package com.valladex.mks.common;

import com.valladex.module_base.http.HttpServletAddress;

/**
 * mks 页面的服务器地址与接口地址；地址与 module_base 相同（设置 server_address，系统属性 server.address 可以替换它），
 * 分享页 hasShare() 也是同一个
 */
public class ConnectUrl extends com.valladex.module_base.common.ConnectUrl {

    /**
     * This is plain concatenation with no separator check: name "sign" gives the servlet address
     * followed directly by "mks/app/sign". The address must therefore already end in whatever
     * separator the server expects.
     */
    private static String api(String name) {
        return HttpServletAddress.getInstance().getServletAddress() + "mks/app/" + name;
    }

    /**
     * 应用标识，随验证码、登录和版本请求发送
     */
    public static String getKey() {
        // A constant, so every request sends the same key regardless of server address.
        return "mks-android";
    }

    public static String getSendSMS() {
        return api("getSendSMS");
    }

    public static String getLoginBySMS() {
        return api("getLoginBySMS");
    }

    public static String checkSessionId() {
        return api("checkSessionId");
    }

    public static String getVersionInfo() {
        return api("getVersionInfo");
    }

    public static String getHomePageInfo() {
        return api("getHomePageInfo");
    }

    public static String getNearestStoreList() {
        return api("getNearestStoreList");
    }

    public static String getCustomerSign() {
        return api("getCustomerSign");
    }

    public static String sign() {
        return api("sign");
    }

    public static String getVIPCardInfo() {
        return api("getVIPCardInfo");
    }

    public static String getConsumeRecord() {
        return api("getConsumeRecord");
    }

    public static String alipayRecharge() {
        return api("alipayRecharge");
    }

    public static String createOrder() {
        return api("createOrder");
    }

    public static String commitReview() {
        return api("commitReview");
    }

    public static String getCommentReview() {
        return api("getCommentReview");
    }

    public static String shareIntegral() {
        return api("shareIntegral");
    }

    public static String getCustomerCoupon() {
        return api("getCustomerCoupon");
    }

    public static String getCustomerCouponDetail() {
        return api("getCustomerCouponDetail");
    }

    public static String updateCustomerCouponStatus() {
        return api("updateCustomerCouponStatus");
    }

    public static String getCustomerInfo() {
        return api("getCustomerInfo");
    }

    public static String updateCustomerInfo() {
        return api("updateCustomerInfo");
    }

    public static String getCompanyType() {
        return api("getCompanyType");
    }

    /**
     * 积分抽奖页
     */
    public static String ToChouJiang(String customerId) {
        // The customer id is appended without any URL encoding, so it has to be URL-safe as given.
        return HttpServletAddress.getInstance().getServletAddress() + "adminHtml/v1/integral/lottery?customerId=" + customerId;
    }
}
