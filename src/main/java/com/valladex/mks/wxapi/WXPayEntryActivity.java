/*
 * Receives results that the WeChat SDK delivers to this app. Both onCreate and onNewIntent pass
 * the incoming intent to the API object, which calls onReq or onResp. A successful payment (type
 * 5) sends a broadcast restricted to this package, and a cancelled one shows a toast. A successful
 * share (type 2) shows a toast and reports the share to the server through shareIntegral. The
 * activity finishes after every response, whatever its type or code.
 */
package com.valladex.mks.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.valladex.mks.R;
import com.valladex.mks.common.ConnectUrl;
import com.valladex.mks.ui.WaitingDialog;
import com.valladex.module_base.util.SharedUtils;
import com.valladex.module_base.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final int TIMELINE_SUPPORTED_VERSION = 553779201;
	/**
	 * Created in onCreate; onNewIntent relies on it already existing.
	 */
	private IWXAPI api;
    private Button gotoBtn, regBtn, launchBtn,checkBtn,scanBtn;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entry);
		
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // An exception while handling the launch intent is only logged, and the activity stays
        // open.
        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent instead of the original launch
		// intent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: pay result, 2: send message (share) result
		if(resp.getType() == 5){
			Log.d("ContentValues","onPayFinish,errCode="+resp.errCode);
			// Only codes 0 (success) and -2 (cancelled) are handled; any other code just reaches
			// finish.
			switch (resp.errCode){
				case 0:
					Intent intent = new Intent();
					intent.setAction("MKS.Reward.Success");
					// Restricting the broadcast to this package means only this app's receivers
					// get the success action.
					intent.setPackage(getPackageName());
					sendBroadcast(intent);
					break;
				case -2:
					ToastUtils.showShortToast("支付被取消");
					break;
			}
		}else if(resp.getType() == 2){
			switch (resp.errCode) {
				case 0:
					Toast.makeText(this, "分享成功!", Toast.LENGTH_SHORT).show();
					// Passing false means no loading dialog is opened on an activity that finishes
					// right afterwards; the request still completes on its own.
					shareIntegral(this, false);
					break;
				default:
					break;
			}
		}
        // Reached for every response, so the activity never stays visible after a callback.
        finish();

	}

	/**
	 * isDialog is unboxed, so it must not be null.
	 */
	public void shareIntegral(Context context, Boolean isDialog) {
		if (isDialog) {
			WaitingDialog.createLoadingDialog(context, "");
		}
		// Without a stored session the request sends "-1" as the session id.
		String sessionId = (String) SharedUtils.getShare(context, "sessionId", "-1");
		OkHttpUtils.get()
				.url(ConnectUrl.shareIntegral())
				.addParams("sessionId", sessionId)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						// closeDialog runs even when no dialog was opened, as in the share path.
						WaitingDialog.closeDialog();
						ToastUtils.showShortToast("请求失败");
					}

					@Override
					public void onResponse(String response, int id) {
						WaitingDialog.closeDialog();
						Log.e("mks_dev", response);
						try {
							// A body that is not JSON, or has no "result" key, throws here; the
							// exception is only logged.
							JSONObject object = new JSONObject(response);
							if ("100".equals(object.getString("result"))) {

							} else {

							}
						} catch (Exception e) {
							Log.e("mks_dev", e.toString());
						}
					}
				});
	}

}
