/*
 * Starts driving navigation to a store in the AMap or Baidu Maps app through their URI schemes,
 * and checks whether a given app is installed.
 */
package com.valladex.mks.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.valladex.module_base.app.MyApplication;

/**
 * 用手机上的导航软件（高德地图、百度地图）导航到门店；坐标为高德（国测局）坐标
 */
public class AMapUtil {

    /**
     * 包名为 packageName 的应用是否已安装
     */
    public static boolean isInstallByRead(String packageName) {
        // Flag 0 asks only for basic package info; a missing package throws NameNotFoundException,
        // which becomes false.
        try {
            MyApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 高德地图导航到 (lat, lon)
     *
     * @param dev 0：坐标不需偏移（已是国测局坐标），1：需要偏移
     */
    public static void goToGaoDe(Context context, String name, String lat, String lon, String dev) {
        // Only the app name and place name are URI-encoded; lat, lon and dev go in verbatim, so
        // they must be plain numbers.
        Uri uri = Uri.parse("androidamap://navi?sourceApplication=" + Uri.encode(appName(context)) + "&poiname="
                + Uri.encode(name) + "&lat=" + lat + "&lon=" + lon + "&dev=" + dev + "&style=2");
        // setPackage limits the intent to that one app; if it is absent, startActivity throws
        // ActivityNotFoundException, so check isInstallByRead first.
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage("com.autonavi.minimap"));
    }

    /**
     * 百度地图驾车导航到 (lat, lon)
     */
    public static void goToBaidu(Context context, String name, String lat, String lon) {
        // The whole destination, e.g. latlng:30.2,120.1|name:Shop, is encoded as one value;
        // coord_type gcj02 states which system the coordinates use.
        Uri uri = Uri.parse("baidumap://map/direction?destination=" + Uri.encode("latlng:" + lat + "," + lon + "|name:" + name)
                + "&coord_type=gcj02&mode=driving&src=" + Uri.encode(context.getPackageName()));
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage("com.baidu.BaiduMap"));
    }

    private static String appName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
