/*
 * Static helper that is true for a null or zero-length string, via TextUtils.
 */
package com.valladex.mks.util;

import android.text.TextUtils;

public class StringUtils {
    public static boolean isEmpty(String s){
        return TextUtils.isEmpty(s);
    }
}
