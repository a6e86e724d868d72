/*
 * Maps a request Throwable to a user-facing message by testing its type in a fixed order.
 */
package com.valladex.module_base.util;

import android.accounts.NetworkErrorException;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.concurrent.TimeoutException;

/**
 * 把请求异常转成提示文字，与 CygBaseObserver 的分类一致
 */
public class ExceptionUtils {
    public static String getNetworkException(Throwable t) {
        if (t instanceof NetworkErrorException || t instanceof UnknownHostException || t instanceof ConnectException) {
            return "网络异常,请检查WIFI或数据网络";
        } else if (t instanceof InterruptedIOException || t instanceof TimeoutException) {
            return "请求超时";
        } else if (t instanceof JsonSyntaxException) {
            return "请求不合法";
        } else if (t instanceof JsonParseException || t instanceof JSONException || t instanceof ParseException) {
            return "解析错误";
        }
        // Other types use their message; a null message becomes the text "null".
        return String.valueOf(t.getMessage());
    }
}
