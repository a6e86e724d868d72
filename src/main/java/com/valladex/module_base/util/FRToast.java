/*
 * Shows a short toast from any thread. On the main looper it shows at once; otherwise it posts the
 * same call to a new main-looper Handler, so the toast appears later.
 */
package com.valladex.module_base.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 可在任意线程调用的提示
 */
public class FRToast {
    public static void showToastSafe(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils.showShortToast(msg);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShortToast(msg);
                }
            });
        }
    }
}
