/*
 * In-app browser screen that loads the "httpurl" Intent extra into a WebView and shows the "title"
 * extra in the top bar. JavaScript, DOM storage, database storage and zoom are turned on. A
 * WebViewClient catches navigations to the mksjs scheme, and for the share authority it pops up a
 * dialog that sends a fixed page link to a chat or the timeline through the WeChat open SDK. Back
 * presses go back through the WebView's history before closing the screen, and onDestroy tears the
 * WebView down.
 */
package com.valladex.mks.home;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valladex.mks.R;
import com.valladex.mks.common.BaseActivity;
import com.valladex.mks.common.ConnectUrl;
import com.valladex.module_base.util.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Set;

/**
 * Besides explicit Intents, the screen can also be opened by ARouter through this path.
 */
@Route(path = "/home/web_view")
public class WebActivity extends BaseActivity {

    private WebView mWebView;
    private String mHttpUrl = "";
    private ImageView mIvBarBack;
    private TextView mTvBarTitle;
    private String mTitle = "";
    private LinearLayout mLlWeb;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        Log.d("limeng","mHttpUrl:"+mHttpUrl);
        mContext = this;
        // Both extras are read before initView, since initView writes mTitle into the bar and
        // initData loads mHttpUrl.
        mTitle = getIntent().getStringExtra("title");
        mHttpUrl = getIntent().getStringExtra("httpurl");
        initView();
        initData();

    }

    private void initView() {
        mIvBarBack = (ImageView) findViewById(R.id.iv_bar_back);
        mIvBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvBarTitle = (TextView) findViewById(R.id.tv_bar_title);
        mTvBarTitle.setText(mTitle);

        mWebView = (WebView) findViewById(R.id.web_view);
        mLlWeb = (LinearLayout) findViewById(R.id.ll_web);
    }

    private void initData() {
        // initData must run after initView, because it configures and loads mWebView, which
        // initView looks up.
        WebSettings webSettings = mWebView.getSettings();
        /**
         * 注意此处 我们使用js
         * 这样才可以调用js里的方法
         */
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);//允许访问文件
        //设置支持缩放
        webSettings.setSupportZoom(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 开启DOM storage API 功能
        webSettings. setDomStorageEnabled(true);
        //开启database storage API功能
        webSettings. setDatabaseEnabled(true);

        // A plain WebChromeClient is set so pages can use browser features such as dialogs and
        // progress, which WebView does not handle without one.
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.loadUrl(mHttpUrl);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true tells the WebView this URL is handled here and must not be
                // loaded.
                boolean isHandle=true;

                Log.d("limeng", "url1" + url);
                // Any URL with the mksjs scheme is always consumed; only the share authority does
                // something, and any other authority on that scheme is silently dropped.
                Uri uri = Uri.parse(url);
                // 如果url的协议 = 预先约定的 js 协议
                // 就解析往下解析参数
                if ( uri.getScheme().equals("mksjs") ) {
                    // authority 为 share 时，按和JS的约定弹出分享选项
                    Log.d("limeng", "url2" + url);
                    if (uri.getAuthority().equals("share")) {
                        System.out.println("js调用了Android的方法");

                        HashMap<String, String> params = new HashMap<>();

                        Set<String> collection = uri.getQueryParameterNames();
                        // Item index 0 shares to a chat, 1 to the timeline, and 2 ("cancel") falls
                        // into default and does nothing.
                        new AlertDialog.Builder(mContext)
                                .setItems(new String[]{"分享到微信好友", "分享到微信朋友圈", "取消"}, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case 0:
                                                ToShare(true);
                                                break;
                                            case 1:

                                                ToShare(false);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }).show();
                    }
                }
                else {
                    // URLs with any other scheme go to the default WebViewClient behaviour.
                    isHandle = super.shouldOverrideUrlLoading(view, url);
                }
                return isHandle;
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {

                Log.d("limeng","event="+event.toString());
                return super.shouldOverrideKeyEvent(view, event);
            }
        });
    }
    /**
     * Builds and sends one webpage share request; true selects WXSceneSession (a chat) and false
     * selects WXSceneTimeline.
     */
    private void ToShare(Boolean isWXSceneSession) {
        String appId = "YOUR_WX_APP_ID";
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, appId);

        // The app must be registered with the SDK before sendReq is called.
        msgApi.registerApp(appId);

        WXWebpageObject webpage = new WXWebpageObject();
        // 这里将网页分享地址入进去
        webpage.webpageUrl = ConnectUrl.hasShare();

        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = "新用户注册，示例店好礼送不停";
        msg.description = "";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.user_photo_def);
        // The thumbnail is the default user photo drawable converted to bytes by
        // Util.bmpToByteArray.
        msg.thumbData = Util.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string tags this request so it can be matched to the SDK's response.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = isWXSceneSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        msgApi.sendReq(req);
    }


    private String buildTransaction(final String type)
    {
        // Appends the current time in milliseconds to the type so each request gets a distinct
        // tag: "webpage" at time 123 gives "webpage123", and a null type gives just "123".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    //监听返回按键，防止退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks back through the WebView's page history; only when there is nothing
        // left to go back to does the screen close.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Loads an empty page and clears history, then removes the WebView from its parent so
            // it is detached before destroy() frees it. Setting the field to null makes the check
            // above skip a second teardown.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }
}
