// Plain stand-in for JPush's JPushInterface (JPush is not on Maven Central and its push service is not rebuilt): alias calls are only logged.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    /**
     * Only logs the call, unlike JPush, which registers the alias with its service and reports the
     * result.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        Log.d("JPushInterface", "setAlias #" + sequence + " '" + alias + "'");
    }

    public static void deleteAlias(Context context, int sequence) {
        Log.d("JPushInterface", "deleteAlias #" + sequence);
    }
}
