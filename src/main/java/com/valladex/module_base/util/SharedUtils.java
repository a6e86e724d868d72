/*
 * Reads and writes typed values in a single private preferences file named config. For a read, the
 * runtime type of the default value picks the getter, and for a write, the type of the value picks
 * the putter. Writes go through apply, and clearShare also resets the common request fields held
 * by the application.
 */
package com.valladex.module_base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valladex.module_base.app.MyApplication;

/**
 * SharedPreferences 存取：值的类型由默认值（取）或值本身（存）决定
 */
public class SharedUtils {
    private static final String NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns a boxed value, so callers cast it back, e.g. (Integer) getShare(ctx, k, 0).
     */
    public static Object getShare(Context context, String key, Object defValue) {
        SharedPreferences sp = sp(context);
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        // Any default that is not Integer, Boolean, Long or Float reads the key as a String. A
        // null default returns null when the key is absent. The default's type must match how the
        // key was stored: a key written with putShare(ctx, k, 5) is read with an Integer default
        // such as 0, not a String one.
        return sp.getString(key, (String) defValue);
    }

    public static void putShare(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, e.g. a Double 1.5, is stored as its string form "1.5". A null value
            // stores null, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following getShare already sees the value.
        editor.apply();
    }

    public static void removeShare(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /**
     * 清除全部保存的值（两代页面的登录状态都在这里），请求公共参数随之重置
     */
    public static void clearShare(Context context) {
        sp(context).edit().clear().apply();
        MyApplication.resetBaseRequestBean();
    }
}
