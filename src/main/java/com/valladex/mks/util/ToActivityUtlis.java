/*
 * Starts activities either by class or by a simple class name sent by the server, which is looked
 * up among the activities declared in the app's own package; both paths go through start, which
 * handles non-Activity contexts.
 */
package com.valladex.mks.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.valladex.module_base.util.ToastUtils;

/**
 * 页面跳转
 */
public class ToActivityUtlis {

    public static void toNextActivity(Context context, Class<?> cls) {
        start(context, new Intent(context, cls));
    }

    /**
     * 服务器下发的 controller 是页面的类名（如 "SignActivity"）：在清单声明的页面里找，两代都有时取 mks 的
     */
    public static void toNextActivityByController(Context context, String controller) {
        String found = null;
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo activity : activities) {
                // Matching on "." + controller stops SignActivity from matching ResignActivity;
                // the first match is kept unless a later one lies under com.valladex.mks., which
                // replaces it.
                if (activity.name.endsWith("." + controller) && (found == null || activity.name.startsWith("com.valladex.mks."))) {
                    found = activity.name;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (found == null) {
            ToastUtils.showShortToast("该功能暂未开放");
            return;
        }
        start(context, new Intent().setClassName(context, found));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from an application or
            // service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
