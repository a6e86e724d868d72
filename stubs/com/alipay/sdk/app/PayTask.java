// Stand-in for Alipay's PayTask (Alipay's SDK is not served, and no payment can be made here): a billing stand-in that
// answers every order unpaid, as when the user cancels (resultStatus "6001"). Test hook: only a test's own call to
// answerPaidForTest() makes the next answer paid ("9000"); no app code, start command or setting calls it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean sPaidOnce;

    public PayTask(Activity activity) {
    }

    /** Test hook: the next payV2 answers paid. For tests only. */
    public static void answerPaidForTest() {
        sPaidOnce = true;
    }

    /** Answers the order: unpaid (6001, cancelled) unless a test asked for one paid answer. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // orderInfo and showPayLoading are ignored and this returns at once, unlike Alipay's
        // payV2, which blocks the calling thread during payment.
        boolean paid = sPaidOnce;
        sPaidOnce = false;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", paid ? "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}" : "");
        result.put("memo", paid ? "" : "用户取消");
        return result;
    }
}
