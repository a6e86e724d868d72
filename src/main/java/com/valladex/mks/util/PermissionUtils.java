/*
 * Requests the location and storage permissions at runtime in one batch; the Activity must pass
 * its onRequestPermissionsResult arguments to requestPermissionsResult, which calls
 * PermissionGrant when all are granted and otherwise shows a toast.
 */
package com.valladex.mks.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.valladex.module_base.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：一次申请定位和存储权限，全部授予后回调 PermissionGrant
 */
public class PermissionUtils {
    /**
     * Request code of the batch; results carrying any other code are ignored.
     */
    public static final int CODE_MULTI_PERMISSION = 100;
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Called with the request code once every permission in the batch is held.
     */
    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    /**
     * 只申请还没有的权限；都已有时直接回调
     */
    public static void requestMultiPermissions(Activity activity, PermissionGrant grant) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // Called synchronously, before this method returns, when nothing is missing.
            grant.onPermissionGranted(CODE_MULTI_PERMISSION);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), CODE_MULTI_PERMISSION);
        }
    }

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults,
                                                PermissionGrant grant) {
        if (requestCode != CODE_MULTI_PERMISSION) {
            return;
        }
        // One denial is enough: location granted but storage denied gives a toast and no callback.
        // An empty grantResults skips the loop and reaches the callback.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showShortToast("部分权限未授予，相关功能可能无法使用");
                return;
            }
        }
        grant.onPermissionGranted(requestCode);
    }
}
