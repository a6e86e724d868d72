/*
 * Debug logging to Logcat under a fixed default tag; a null message is logged as the text "null".
 */
package com.valladex.module_base.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "valladex";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
