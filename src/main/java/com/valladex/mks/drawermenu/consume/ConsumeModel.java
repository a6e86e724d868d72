/*
 * Static helpers that send HTTP requests for consumption records, Alipay recharge and order
 * creation through OkHttpUtils and report back by sending a Message to the caller's Handler. Each
 * reads its ids from SharedUtils, falling back to "-1", and can show a WaitingDialog first; every
 * callback closes the dialog before doing anything else. getConsumeRecord parses the reply into a
 * ConsumeBean and reports failure with NO_HTTP_INFO. The other two pass the raw reply string on
 * and, on failure, only show a toast.
 */
package com.valladex.mks.drawermenu.consume;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.valladex.mks.common.ConnectUrl;
import com.valladex.mks.ui.WaitingDialog;
import com.valladex.module_base.util.SharedUtils;
import com.valladex.module_base.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 消费记录
 */

public class ConsumeModel {

    /**
     * what codes for getConsumeRecord. CONSUME_RECORD_INFO carries a parsed ConsumeBean in obj,
     * and NO_HTTP_INFO (a failed request or an unreadable reply) carries nothing.
     */
    public static final int CONSUME_RECORD_INFO = 1;
    public static final int NO_HTTP_INFO = 2;

    /**
     * These are the what codes for alipayRecharge and createOrder. obj holds the raw reply string,
     * which the handler must parse.
     */
    public static final int ALIPAY_RECHARGE = 100;    //支付宝充值
    public static final int WEIXIN_RECHARGE = 200;    //微信充值

    /**
     * 消费记录
     *
     * @param context
     * @param size        每页数量
     * @param start       开始条件
     */
    public static void getConsumeRecord(Context context, final Handler handler, final String commentType, String size, String start, Boolean isDialog) {
        // The dialog opens only when requested, but both callbacks close it unconditionally.
        if (isDialog) {
            WaitingDialog.createLoadingDialog(context, "");
        }
        // With no stored session the value "-1" is sent and the request still goes out.
        String sessionId = (String) SharedUtils.getShare(context, "sessionId", "-1");
        String vipId = (String) SharedUtils.getShare(context, "vipId", "-1");
        // GET with query parameters. size and start are the caller's numbers as text, e.g. "5" and
        // "10" for the third page of five.
        OkHttpUtils.get().url(ConnectUrl.getConsumeRecord())
                .addParams("sessionId", sessionId)
                .addParams("vipId", vipId)
                .addParams("size", size)
                .addParams("start", start)
                .addParams("commentType", commentType)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                WaitingDialog.closeDialog();
                Message message = Message.obtain();
                message.what = NO_HTTP_INFO;
                // The caller learns of the failure only through this message, which
                // ConsumeFragment3 uses to end its refresh.
                handler.sendMessage(message);
                ToastUtils.showShortToast("请求失败");
            }

            @Override
            public void onResponse(String response, int id) {
                WaitingDialog.closeDialog();
                try {
                    // Gson throws on malformed JSON, and the catch turns that into NO_HTTP_INFO,
                    // so each completed request sends the handler one of the two codes.
                    ConsumeBean consumeBean = new Gson().fromJson(response, ConsumeBean.class);
                    Message message = Message.obtain();
                    message.what = CONSUME_RECORD_INFO;
                    message.obj = consumeBean;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    Log.e("limeng", e.toString());
                    handler.sendEmptyMessage(NO_HTTP_INFO);
                }
            }
        });
    }

    /**
     * POSTs a recharge of amount for the given shop and seller, identified by the stored
     * customerId rather than a session id. On success the handler gets ALIPAY_RECHARGE with the
     * raw reply; on failure it gets no message, only a toast.
     */
    public static void alipayRecharge(Context context, final Handler handler, String retailId, String salerId, String salerName, String amount,Boolean isDialog) {
        if (isDialog) {
            WaitingDialog.createLoadingDialog(context, "");
        }

        String customerId = (String) SharedUtils.getShare(context, "customerId", "-1");
        OkHttpUtils.post().url(ConnectUrl.alipayRecharge())
                .addParams("customerId", customerId)
                .addParams("retailId", retailId)
                .addParams("salerId", salerId)
                .addParams("salerName", salerName)
                .addParams("amount", amount)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                WaitingDialog.closeDialog();
                ToastUtils.showShortToast("请求失败");
            }

            @Override
            public void onResponse(String response, int id) {
                WaitingDialog.closeDialog();
                try {
                    Log.d("limeng",response.toString());
                    Message message = Message.obtain();
                    message.what = ALIPAY_RECHARGE;
                    message.obj = response;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    Log.e("limeng", e.toString());
                }
            }
        });
    }

    /**
     * Follows the same flow as alipayRecharge, with the sum sent as money and the reply delivered
     * under WEIXIN_RECHARGE.
     */
    public static void createOrder(Context context, final Handler handler, String retailId, String salerId, String salerName, String money, Boolean isDialog) {
        if (isDialog) {
            WaitingDialog.createLoadingDialog(context, "");
        }

        String customerId = (String) SharedUtils.getShare(context, "customerId", "-1");
        OkHttpUtils.post().url(ConnectUrl.createOrder())
                .addParams("customerId", customerId)
                .addParams("retailId", retailId)
                .addParams("salerId", salerId)
                .addParams("salerName", salerName)
                .addParams("money", money)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                WaitingDialog.closeDialog();
                ToastUtils.showShortToast("请求失败");
            }

            @Override
            public void onResponse(String response, int id) {
                WaitingDialog.closeDialog();
                try {
                    Log.d("limeng",response.toString());
                    Message message = Message.obtain();
                    message.what = WEIXIN_RECHARGE;
                    message.obj = response;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    Log.e("limeng", e.toString());
                }
            }
        });
    }
}
