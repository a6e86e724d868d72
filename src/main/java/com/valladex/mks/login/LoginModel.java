/*
 * Static network calls for login and startup, each a GET built with OkHttpUtils whose callback
 * closes the waiting dialog, shows errors as toasts and moves between screens. Replies are JSON in
 * which result "100" means success and msg otherwise carries the error text. loginBySMS saves the
 * returned sessionId and the mobile number in shared storage, and checkSessionId later sends that
 * saved sessionId back. Some callbacks cast the Context to a specific activity, so loginBySMS must
 * be called from LoginActivity, and checkSessionId and getVersionInfo from MySplashActivity.
 */
package com.valladex.mks.login;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valladex.mks.common.ConnectUrl;
import com.valladex.mks.home.MainActivity;
import com.valladex.mks.ui.WaitingDialog;
import com.valladex.module_base.util.AppUtils;
import com.valladex.module_base.util.SharedUtils;
import com.valladex.mks.util.ToActivityUtlis;
import com.valladex.module_base.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆的相关解析
 */

public class LoginModel {
    //登陆前验证返回值
    public static final int CHECKSESSIONID = 100;
    public static final int checkSessionId = 200;

    //获得验证码
    public static void getLoginCode(final Context context, String mobile) {
        // Sends the number with type "1"; the only feedback here is a toast when the request
        // fails.
        OkHttpUtils
                .get()
                .url(ConnectUrl.getSendSMS())
                .addParams("key", ConnectUrl.getKey())
                .addParams("mobile", mobile)
                .addParams("type", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShortToast("请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });
    }

    //根据验证码登陆
    public static void loginBySMS(final Context context, final String mobile, String code) {
        // The device type "1" and the app's version code from AppUtils go with the number and
        // code.
        String deviceType = "1";
        String versionCode = AppUtils.getVerCode(context);

        // Both callbacks close this dialog first, so it goes away whether the request fails or
        // returns.
        WaitingDialog.createLoadingDialog(context, "");
        OkHttpUtils
                .get()
                .url(ConnectUrl.getLoginBySMS())
                .addParams("key", ConnectUrl.getKey())
                .addParams("mobile", mobile)
                .addParams("code", code)
                .addParams("deviceType", deviceType)
                .addParams("versionCode", versionCode)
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
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws if "result" is absent. The catch below then reports
                            // the failure to the user.
                            String result = jsonObject.getString("result");
                            //result = 100 时登陆成功，result != 100 时登陆失败
                            if ("100".equals(result)) {
                                // On success, data.sessionId must be present; if it is missing,
                                // the JSONException path below shows the generic failure toast and
                                // nothing is saved.
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                String sessionId = dataObject.getString("sessionId");
                                //保存sessionId和手机号到本地
                                SharedUtils.putShare(context, "sessionId", sessionId);
                                SharedUtils.putShare(context, "mobile", mobile);

                                ((LoginActivity) context).finish();
                                // The cast on the line above needs context to be a LoginActivity.
                                // Finishing it before opening the main screen keeps the login
                                // screen off the back stack.
                                ToActivityUtlis.toNextActivity(context, MainActivity.class);
                            } else {
                                // A failed login is expected to carry msg, whose text is shown as
                                // it is.
                                String msg = jsonObject.getString("msg");
                                ToastUtils.showShortToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast("请求失败");
                        }
                    }
                });
    }

    //登陆前验证是否已经登陆过
    public static void checkSessionId(final Context context, final Handler handler, Boolean isDialog) {
        // isDialog is a Boolean, so passing null would throw when it is unboxed; the splash screen
        // passes false.
        if (isDialog) {
            WaitingDialog.createLoadingDialog(context, "");
        }
        // Falls back to "-1" when no sessionId is saved, such as on first launch or after
        // clearShare.
        String sessionId = (String) SharedUtils.getShare(context, "sessionId", "-1");
        // Sends type "2", and unlike the other calls adds no key parameter.
        OkHttpUtils
                .get()
                .url(ConnectUrl.checkSessionId())
                .addParams("sessionId", sessionId)
                .addParams("type", "2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The cast on the next line needs context to be a MySplashActivity. All
                        // saved values, sessionId included, are cleared before the login screen
                        // opens.
                        WaitingDialog.closeDialog();
                        ((MySplashActivity) context).finish();
                        //强制回到登陆界面
                        SharedUtils.clearShare(context);
                        ToActivityUtlis.toNextActivity(context, LoginActivity.class);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        WaitingDialog.closeDialog();
                        Log.d("devlog", response);
                        // The reply goes on unparsed; the handler's owner decodes it and matches
                        // on what = CHECKSESSIONID (100).
                        Message message = Message.obtain();
                        message.what = CHECKSESSIONID;
                        message.obj = response;
                        handler.sendMessage(message);
                    }
                });
    }

    //获得版本信息
    public static void getVersionInfo(final Context context, Boolean isDialog) {
        // The same Boolean unboxing rule applies as in checkSessionId.
        if (isDialog) {
            WaitingDialog.createLoadingDialog(context, "");
        }
        String sessionId = (String) SharedUtils.getShare(context, "sessionId", "-1");

        OkHttpUtils
                .get()
                .url(ConnectUrl.getVersionInfo())
                .addParams("key", ConnectUrl.getKey())
                .addParams("systemType", "1")
                .addParams("clientType", "2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The splash screen starts this call together with checkSessionId, so a
                        // failure here alone is enough to clear the saved session and open the
                        // login screen.
                        WaitingDialog.closeDialog();
                        ((MySplashActivity) context).finish();
                        //强制回到登陆界面
                        SharedUtils.clearShare(context);
                        ToActivityUtlis.toNextActivity(context, LoginActivity.class);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        WaitingDialog.closeDialog();
                        Log.d("devlog", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.getString("result");
                            // Only a result other than "100" has an effect, which is showing msg;
                            // a "100" reply leads to no action here.
                            if (!"100".equals(result)) {
                                String msg = jsonObject.getString("msg");
                                ToastUtils.showShortToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
