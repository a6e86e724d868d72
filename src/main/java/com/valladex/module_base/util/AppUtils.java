/*
 * Static helpers for the app version, score rounding, relative time text, the device id and
 * distance text; only the package and settings lookups touch the system.
 */
package com.valladex.module_base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class AppUtils {
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVerCode(Context context) {
        return String.valueOf(packageInfo(context).versionCode);
    }

    public static String getVerName(Context context) {
        return packageInfo(context).versionName;
    }

    /**
     * 分数保留一位小数，星级和文字显示同一个值
     */
    public static double getScoreDouble(double score) {
        // Rounds half up to one decimal: 4.25 gives 42.5, rounded to 43, so 4.3, while 4.24 gives
        // 4.2.
        return Math.round(score * 10) / 10.0;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转成相对时间；空串原样返回
     */
    public static CharSequence getFormatTime(Context context, String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            // Parsed in the device time zone. A string that starts with a valid time still parses
            // despite trailing text.
            long millis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
            return DateUtils.getRelativeTimeSpanString(context, millis);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * 设备标识（无需电话权限的 ANDROID_ID）
     */
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 米转成 "850m" 或 "1.2km"
     */
    public static String getFriendlyLength(long meters) {
        // 999 gives "999m", 1000 gives "1.0km" and 1234 gives "1.2km"; negative values take the
        // metre branch.
        if (meters < 1000) {
            return meters + "m";
        }
        return String.format(Locale.CHINA, "%.1fkm", meters / 1000.0);
    }
}
