/*
 * Shows a short toast on the application context and skips null or empty messages, so callers can
 * pass server text without checking it.
 */
package com.valladex.module_base.util;

import android.widget.Toast;

import com.valladex.module_base.app.MyApplication;

public class ToastUtils {
    public static void showShortToast(String msg) {
        if (msg != null && !msg.isEmpty()) {
            Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
