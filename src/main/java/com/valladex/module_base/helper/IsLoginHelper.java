/*
 * Derives login state from three values saved in SharedUtils at login. A non-empty userID means
 * logged in, and the two booleans, false when absent, tell whether a mobile and a card are bound.
 * The judge methods build on isLogin; judgeLosinWithOutBound also sends a logged-out user to the
 * login page.
 */
package com.valladex.module_base.helper;

import android.content.Context;
import android.text.TextUtils;

import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.util.RouteUtils;
import com.valladex.module_base.util.SharedUtils;

/**
 * 登录状态：登录时保存的 userID、is_bound_mobile、is_bound_card
 */
public class IsLoginHelper {

    /**
     * @return "1" 已登录且绑定手机，"2" 已登录未绑定手机，"" 未登录
     */
    public static String isLogin() {
        String userId = (String) SharedUtils.getShare(MyApplication.getInstance(), "userID", "");
        if (TextUtils.isEmpty(userId)) {
            return "";
        }
        return isBoundMobile() ? "1" : "2";
    }

    public static boolean isBoundMobile() {
        return (boolean) SharedUtils.getShare(MyApplication.getInstance(), "is_bound_mobile", false);
    }

    public static boolean isBoundCard() {
        return (boolean) SharedUtils.getShare(MyApplication.getInstance(), "is_bound_card", false);
    }

    /**
     * 只判断是否登录，不做跳转
     */
    public static boolean judgeLosinNoDialog(Context context) {
        // Any non-empty result counts, so a user without a bound mobile ("2") passes too; the
        // context is not used.
        return !TextUtils.isEmpty(isLogin());
    }

    /**
     * 已登录（不论是否绑定手机）返回 true；未登录时打开登录页并返回 false
     */
    public static boolean judgeLosinWithOutBound(Context context) {
        if (judgeLosinNoDialog(context)) {
            return true;
        }
        RouteUtils.startLoginActivity(true);
        return false;
    }
}
