/*
 * Fills in the BaseObserverV2 callbacks: the progress flag comes from titleMsg, business failures
 * and exceptions become toasts unless errToast is set, and successful String payloads are parsed
 * only for logging. Data arrives through BaseObserverV2.onNext, which sends status 1 to onBaseNext
 * and unlisted statuses to onBaseFailNext. onError reaches onBaseError here after the parent has
 * closed the dialog.
 */
package com.valladex.module_base.http.callback;

import android.accounts.NetworkErrorException;
import android.net.ParseException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.util.FRToast;
import com.valladex.module_base.util.LogUtil;
import com.valladex.module_base.util.ToastUtils;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 描述：module为base层，为正常请求的处理方式
 */

public abstract class CygBaseObserverV2<T> extends BaseObserverV2<T> {

    private static final String TAG = "CygBaseObserver";

    /**
     * Follows the same rule as the parent's dialog, since both need a non-empty titleMsg. With a
     * null BaseImpl and a title the flag is still true, but no dialog exists, so showing and
     * dismissing do nothing.
     */
    private boolean isNeedProgress;

    /**
     * A non-empty value silences both failure toasts and error toasts; its text is never shown.
     */
    private String errToast = "";

    private String titleMsg;

    @Override
    protected boolean isNeedProgressDialog() {
        return isNeedProgress;
    }

    @Override
    protected String getTitleMsg() {
        return titleMsg;
    }

    public CygBaseObserverV2(BaseImpl baseImpl, String titleMsg) {
        super(baseImpl, titleMsg);
        this.titleMsg = titleMsg;
        if (TextUtils.isEmpty(titleMsg)) {
            isNeedProgress = false;
        } else {
            isNeedProgress = true;
        }
    }

    public CygBaseObserverV2(BaseImpl baseImpl, String titleMsg, String errToast) {
        super(baseImpl, titleMsg);
        this.titleMsg = titleMsg;
        this.errToast = errToast;
        if (TextUtils.isEmpty(titleMsg)) {
            isNeedProgress = false;
        } else {
            isNeedProgress = true;
        }
    }

    public CygBaseObserverV2() {
        this(null, null);
    }

    public CygBaseObserverV2(BaseImpl baseImpl) {
        this(baseImpl, null);
    }

    @Override
    public void onNext(T t) {
        super.onNext(t);
    }

    /**
     * Reached for any status other than 1, 101 and 501; for example, status 0 toasts the server's
     * msg unless errToast is set.
     */
    @Override
    protected void onBaseFailNext(int code, String msg) {
        if (TextUtils.isEmpty(errToast)) {
            ToastUtils.showShortToast(msg);
        }
    }

    @Override
    protected void onBaseNext(T data) {
        if (data instanceof String) {
            try {
                JSONObject jsonObject = new JSONObject((String) data);
                // Only msg and code are read; if either is missing, a JSONException is thrown and
                // caught below, and nothing is logged.
                String msg = jsonObject.getString("msg");
                String code = jsonObject.getString("code");
                LogUtil.d("msg:" + msg + ",code:" + code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!(data instanceof BaseResponse)) {
            LogUtil.d(data.getClass().toString());
        }
    }

    /**
     * 此处对各种情况，进行处理
     *
     * @param t 异常类
     */
    @Override
    protected void onBaseError(Throwable t) {
        StringBuffer sb = new StringBuffer();
        sb.append("");
        if (t instanceof NetworkErrorException) {
            sb.append("网络异常,请检查WIFI或数据网络");
        } else if (t instanceof java.net.UnknownHostException) {
            sb.append("网络异常,请检查WIFI或数据网络");
        } else if (t instanceof java.net.ConnectException) {
            sb.append("网络异常,请检查WIFI或数据网络");
        } else if (t instanceof java.net.SocketTimeoutException
                || t instanceof InterruptedIOException
                || t instanceof TimeoutException) {
            sb.append("请求超时");
        } else if (t instanceof JsonSyntaxException) {
            sb.append("请求不合法");
        } else if (t instanceof JsonParseException
                || t instanceof JSONException
                || t instanceof ParseException) {
            sb.append("解析错误");
        } else {
            // Other exceptions toast their own message and return early, so they are never logged
            // under this TAG.
            if (TextUtils.isEmpty(errToast)) {
                FRToast.showToastSafe(t.getMessage());
            }
            return;
        }
        Log.e(TAG, "onBaseError: " + sb.toString());

        if (TextUtils.isEmpty(errToast)) {
            FRToast.showToastSafe(sb.toString());
        }
    }
}
