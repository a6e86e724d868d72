// Plain stand-in for Umeng analytics' MobclickAgent (Umeng is not served and its service is not rebuilt): events are only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    /**
     * This stub only writes a debug log line, while Umeng's MobclickAgent records the event for
     * its analytics service.
     */
    public static void onEvent(Context context, String eventId) {
        Log.d("MobclickAgent", "onEvent " + eventId);
    }
}
