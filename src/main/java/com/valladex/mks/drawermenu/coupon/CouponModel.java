/*
 * Wraps three GET calls to the coupon endpoints, each reporting its outcome by sending a Message
 * to the caller's Handler, with what set to one of the int codes below and obj holding the parsed
 * bean or the raw reply. Every call can show a loading dialog first and reads the sessionId saved
 * in shared preferences, falling back to "-1" when none is stored. Each call closes the dialog in
 * both callbacks. Callers match msg.what against these constants, so changing a value means
 * changing every handler switch that uses it.
 */
package com.valladex.mks.drawermenu.coupon;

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

public class CouponModel {
    /**
     * Values used as Message.what; UseCouponActivity switches on CUSTOMER_COUPON_DETAIL and
     * UPDATE_CUSTOMER_COUPON_STATUS and also handles 222, so all of these codes must stay
     * distinct.
     */
    public static final int CUSTOMER_COUPON = 1;
    public static final int CUSTOMER_COUPON_DETAIL = 2;
    public static final int UPDATE_CUSTOMER_COUPON_STATUS = 3;
    /**
     * Only getCustomerCoupon sends this code, on a network error or an unreadable reply. The
     * detail and status requests send nothing on error, so their callers only see the toast.
     */
    public static final int COUPON_NO_HTTP = 505;

    /**
     * Fetches one page of the customer's coupons, passing status, size and start through as query
     * strings unchanged; the result arrives as CUSTOMER_COUPON with a CouponBean in obj, or as
     * COUPON_NO_HTTP. isDialog is unboxed, so a null Boolean throws before any request is made.
     */
    public static void getCustomerCoupon(final Context context,final Handler handler,String status,String size,String start,Boolean isDialog){
        if (isDialog) {
            WaitingDialog.createLoadingDialog(context,"");
        }
        // With no saved session the literal "-1" is sent as sessionId, so the request still goes
        // out.
        String sessionId = (String)SharedUtils.getShare(context,"sessionId","-1");
        OkHttpUtils.get().url(ConnectUrl.getCustomerCoupon())
                .addParams("sessionId",sessionId)
                .addParams("status",status)
                .addParams("size",size)
                .addParams("start",start)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        WaitingDialog.closeDialog();
                        ToastUtils.showShortToast("请求失败");
                        // Message.obtain takes a message from the shared pool; the handler
                        // delivers it on its own looper's thread, not in this callback.
                        Message message = Message.obtain();
                        message.what = COUPON_NO_HTTP;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        WaitingDialog.closeDialog();
                        try {
                            // Gson maps the JSON body onto CouponBean; a malformed body throws
                            // into the catch below, which reports it as COUPON_NO_HTTP, the same
                            // code a network failure gets.
                            CouponBean couponBean = new Gson().fromJson(response,CouponBean.class);
                            Message message = Message.obtain();
                            message.what = CUSTOMER_COUPON;
                            message.obj = couponBean;
                            handler.sendMessage(message);
                        }catch (Exception e){
                            Log.e("devuser",e.toString());
                            handler.sendEmptyMessage(COUPON_NO_HTTP);
                        }

                    }
                });
    }

    /**
     * Loads the detail of one coupon by couponId and customerCouponId and delivers it as
     * CUSTOMER_COUPON_DETAIL with a CouponDetailBean in obj.
     */
    public static void getCustomerCouponDetail(final Context context,final Handler handler,String couponId,String customerCouponId,Boolean isDialog){
        if (isDialog) {
            WaitingDialog.createLoadingDialog(context,"");
        }
        String sessionId = (String)SharedUtils.getShare(context,"sessionId","-1");
        OkHttpUtils.get().url(ConnectUrl.getCustomerCouponDetail())
                .addParams("sessionId",sessionId)
                .addParams("couponId",couponId)
                .addParams("customerCouponId",customerCouponId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        WaitingDialog.closeDialog();
                        ToastUtils.showShortToast("请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        WaitingDialog.closeDialog();
                        // A body Gson cannot parse is only logged here, so the handler receives no
                        // message at all for this request.
                        try {
                            CouponDetailBean couponDetailBean = new Gson().fromJson(response,CouponDetailBean.class);
                            Message message = Message.obtain();
                            message.what = CUSTOMER_COUPON_DETAIL;
                            message.obj = couponDetailBean;
                            handler.sendMessage(message);
                        }catch (Exception e){
                            Log.e("devuser",e.toString());
                        }

                    }

                });
    }

    /**
     * Asks the server to change the status of one customer coupon. The reply is not parsed here:
     * obj carries the raw response string, and the handler must read the result field itself.
     */
    public static void updateCustomerCouponStatus(final Context context,final Handler handler,String customerCouponId,Boolean isDialog){
        if (isDialog) {
            WaitingDialog.createLoadingDialog(context,"");
        }
        String sessionId = (String)SharedUtils.getShare(context,"sessionId","-1");
        OkHttpUtils.get().url(ConnectUrl.updateCustomerCouponStatus())
                .addParams("sessionId",sessionId)
                .addParams("customerCouponId",customerCouponId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        WaitingDialog.closeDialog();
                        ToastUtils.showShortToast("请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        WaitingDialog.closeDialog();
                        try {
                            Message message = Message.obtain();
                            message.what = UPDATE_CUSTOMER_COUPON_STATUS;
                            message.obj = response;
                            handler.sendMessage(message);
                        }catch (Exception e){
                            Log.e("devuser",e.toString());
                        }

                    }

                });
    }
}
