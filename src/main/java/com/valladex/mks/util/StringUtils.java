package com.valladex.mks.util;

import android.text.TextUtils;

public class StringUtils {
    public static void isEmpty(String s){
        TextUtils.isEmpty(s);
    }
}
