package com.valladex.module_base.helper;

import android.content.Context;

import com.valladex.module_base.util.SharedUtils;

/**
 * 定位结果：经纬度乘以 1E6 存为整数（MyApplication.getLocation 写入）
 */
public class ConstantHelper {
    public static long getLongitude(Context context) {
        return (long) SharedUtils.getShare(context, "longitude", 0L);
    }

    public static long getLatitude(Context context) {
        return (long) SharedUtils.getShare(context, "latitude", 0L);
    }
}
