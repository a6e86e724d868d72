/*
 * Sends the home module's HTTP GET requests and delivers results to the caller's Handler as
 * Messages whose what field is one of the constants below. Each method may show a loading dialog,
 * reads the session id from shared storage, sends it with a "longitude,latitude" coord parameter,
 * and closes the dialog first in both callbacks. The response body is parsed with Gson into an
 * entity carried in message.obj. Home page info reports failure to the handler through
 * HOME_PAGE_INFO_NO_HTTP, while the store list posts only on success and otherwise just shows a
 * toast.
 */
package com.valladex.mks.home;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.valladex.mks.common.ConnectUrl;
import com.valladex.mks.home.entity.HomePageInfo;
import com.valladex.mks.home.entity.NearBean;
import com.valladex.mks.ui.WaitingDialog;
import com.valladex.module_base.util.SharedUtils;
import com.valladex.module_base.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * desc   : 首页模块网络请求的model层
 */
public class HomeModel {

    // 网络请求结果对应的消息类型以int类型常量的形式定义在这里。
    // 方便handler在组件内分发消息。
    public static final int HOME_PAGE_INFO = 1;
    public static final int NEAREST_STORE_LIST = 2;
    /**
     * Sent with no obj, both on network error and on a response that fails to parse, so the
     * handler has a single failure case.
     */
    public final static int HOME_PAGE_INFO_NO_HTTP=404;

    /**
     * 获取首页信息
     */
    public static void getHomePageInfo(Context context, final Handler handler, Boolean isDialog) {
        // isDialog is unboxed here, so a null argument throws NullPointerException before any
        // request is made.
        if (isDialog) WaitingDialog.createLoadingDialog(context, "");

        // Falls back to "-1" when no session id has been stored.
        String sessionId = (String) SharedUtils.getShare(context, "sessionId", "-1");
        // The stored or fallback coordinates are joined longitude first, e.g.
        // "106.5539932251,29.6036107562".
        String longitude = (String) SharedUtils.getShare(context, "longitude", "106.5539932251");
        String latitude = (String) SharedUtils.getShare(context, "latitude", "29.6036107562");
        OkHttpUtils.get()
                .url(ConnectUrl.getHomePageInfo())
                .addParams("sessionId", sessionId)
                .addParams("coord", longitude + "," + latitude)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        WaitingDialog.closeDialog();
                        // Message.obtain takes a message from the system pool instead of
                        // allocating one.
                        Message message = Message.obtain();
                        message.what = HOME_PAGE_INFO_NO_HTTP;
                        handler.sendMessage(message);
                        ToastUtils.showShortToast("请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        WaitingDialog.closeDialog();
                        try {
                            HomePageInfo homePageInfo = new Gson().fromJson(response, HomePageInfo.class);
                            Message message = Message.obtain();
                            message.what = HOME_PAGE_INFO;
                            message.obj = homePageInfo;
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            Log.e("HomeModel",e.toString());
                            Message message = Message.obtain();
                            message.what = HOME_PAGE_INFO_NO_HTTP;
                            handler.sendMessage(message);
                            ToastUtils.showShortToast("请求失败");
                        }
                    }
                });
    }

    /**
     * 获取最近店铺列表数据
     */
    public static void getNearestStoreList(Context context, final Handler handler, String longitude, String latitude, Boolean isDialog) {
        if (isDialog) WaitingDialog.createLoadingDialog(context, "");

        String sessionId = (String) SharedUtils.getShare(context, "sessionId", "-1");

        OkHttpUtils.get()
                .url(ConnectUrl.getNearestStoreList())
                .addParams("sessionId", sessionId)
                .addParams("coord", longitude + "," + latitude)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // No message is posted on failure, so the handler is never told that this
                        // request ended.
                        WaitingDialog.closeDialog();
                        ToastUtils.showShortToast("请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        WaitingDialog.closeDialog();
                        try {
                            NearBean nearBean = new Gson().fromJson(response, NearBean.class);
                            Message message = Message.obtain();
                            message.what = NEAREST_STORE_LIST;
                            message.obj = nearBean;
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            Log.e("HomeModel",e.toString());
                            ToastUtils.showShortToast("请求失败");
                        }
                    }
                });
    }
}
