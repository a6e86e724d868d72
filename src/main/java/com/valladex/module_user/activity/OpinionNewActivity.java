/*
 * Hosts a web form in a WebView under a top bar whose left button walks back through the page
 * history and whose right button hands off to QiYuHelper. initData must run after initView has
 * looked up the views. It configures the WebView and installs a chrome client that drives the
 * progress bar. It also installs a view client that shows an error view for failed main-frame
 * loads and intercepts custom URL schemes, then loads mHttpUrl. Custom-scheme links from the page
 * can open a share dialog that sends a webpage message through the WeChat SDK, route to app
 * screens, or dial a number. onDestroy clears cookies, caches and history before detaching and
 * destroying the WebView.
 */
package com.valladex.module_user.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valladex.module_base.base.BaseActivity;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.common.ConnectUrl;
import com.valladex.module_base.helper.QiYuHelper;
import com.valladex.module_base.ui.MyEmptyView;
import com.valladex.module_base.util.CallPhoneUtils;
import com.valladex.module_base.util.LogUtil;
import com.valladex.module_base.util.RouteUtils;
import com.valladex.module_base.util.ToastUtils;
import com.valladex.module_base.util.Util;
import com.valladex.module_user.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with ARouter under this path so other modules can open the screen by route rather
 * than by class reference.
 */
@Route(path = "/user/opinion_new")
public class OpinionNewActivity extends BaseActivity {

    /**
     * Set in the constructor and shown in the top bar; while it is non-empty, onPageFinished does
     * not copy the page's own title into the bar.
     */
    String mTitle;
    /**
     * Start page loaded once in initData, and also the reference whose scheme and host the current
     * page must match before mksarouter links from it are followed.
     */
    String mHttpUrl;
    private QMUITopBar mQMUITopBar;
    private WebView mWebView;
    private ProgressBar pbProgress;
    private MyEmptyView mEmptyView;
    private String sessionId;
    /**
     * Set by a main-frame load error and cleared at the end of onPageFinished; it is checked there
     * first so the error view raised for a failed load is not hidden by the finish callback that
     * follows it.
     */
    private boolean isError = false;

    public OpinionNewActivity() {
        mTitle = "联系客服";
        mHttpUrl = "https://cn.mikecrm.com/UTslFq6";

    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_opinion_new;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null: all behaviour of this screen lives in the WebView callbacks set up in
        // initData.
        return null;
    }

    @Override
    protected void initView() {
        mQMUITopBar = (QMUITopBar) findViewById(R.id.top_bar);
        mWebView = (WebView) findViewById(R.id.web_view);
        pbProgress = (ProgressBar) findViewById(R.id.pb_progress);

        mEmptyView = (MyEmptyView) findViewById(R.id.q_empty_view);
        // Hidden at start; onReceivedError shows it for a failed main-frame load, and
        // onPageFinished hides it once a load completes with isError false.
        mEmptyView.hide();
    }

    @Override
    protected void initData() {
        mQMUITopBar.addLeftImageButton(com.valladex.module_base.R.drawable.icon_nav_back_black, com.valladex.module_base.R.id.topbar_left_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back steps through the WebView's own history first, so the activity only closes
                // once the first page is showing.
                if (mWebView.canGoBack()) {

                    mWebView.goBack();

                } else {
                    finish();
                }

            }
        });

        Button btnBarRight = mQMUITopBar.addRightTextButton("在线客服", com.valladex.module_base.R.id.topbar_right_text_button);
        btnBarRight.setTextColor(ContextCompat.getColor(this,R.color.black_text_1));
        btnBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes this activity with a fixed tag and title to QiYuHelper; the WebView is
                // left as it is.
                QiYuHelper.getChatWindowUserInfo(getContext(),OpinionNewActivity.this,"opinion","在线客服");
            }
        });

        mQMUITopBar.setTitle(mTitle);
        WebSettings webSettings = mWebView.getSettings();

        // JavaScript and DOM storage are on so the form page can run scripts and keep local state;
        // the page reaches native code only by navigating to custom-scheme URLs caught in
        // shouldOverrideUrlLoading, not through a JavaScript interface.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);// 设置允许访问文件数据
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //缓存模式如下：
        //LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据。
        //LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        //LOAD_NO_CACHE: 不使用缓存，只从网络获取数据。
        //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);


        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar becomes INVISIBLE rather than GONE, so it keeps its layout space;
                // e.g. progress 40 shows the bar at 40, and the next report of 100 hides it.
                if (newProgress == 100) {
                    pbProgress.setVisibility(View.INVISIBLE);
                } else {
                    pbProgress.setVisibility(View.VISIBLE);
                    pbProgress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        // loadUrl returns before the page loads and this method keeps running on the main thread,
        // so the key listener and WebViewClient set below are in place when this load's callbacks
        // arrive.
        mWebView.loadUrl(mHttpUrl);
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //是否是按下事件
                int action = event.getAction();
                try {
                    // Only the key-down of Back with history is handled; returning true consumes
                    // it, so onKeyDown does not go back a second time. When the current URL
                    // matches the pattern, Back closes the screen instead. A null current URL
                    // makes the match throw, the catch swallows it, and the key falls through as
                    // unhandled.
                    if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                        if (Pattern.matches(".*http://home.m.duiba.com.cn/chome/index.*", mWebView.getUrl())) {
                            finish();
                        } else {
                            mWebView.goBack();
                        }

                        return true;

                    }
                } catch (Exception e) {
                }
                return false;
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.d("onPageFinished");
                if(!isError){
                    mEmptyView.hide();
                }
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(mTitle)) {
                    LogUtil.d("WebView.title=" + title);
                    if (title.contains("192.168.1.251") || title.contains("203.0.113.31") || title.contains("http") || title.contains("www.")) {
                       mQMUITopBar.setTitle("");
                    } else {
                        mQMUITopBar.setTitle(title);

                    }
                }
                // Reset after the check above, so one failed load does not keep later successful
                // loads from hiding the error view.
                isError = false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // a failed image or favicon leaves the page that loaded in view
                if (!request.isForMainFrame()) {
                    return;
                }
                isError = true;
                LogUtil.d("onReceivedError");
                // Retry calls show(true) on the empty view and reloads the current page; isError
                // stays true until that reload's onPageFinished runs.
                mEmptyView.show(false, R.drawable.error_photo_wifi, getContext().getString(R.string.no_network), "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEmptyView.show(true);
                        mWebView.reload();
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Starts as true so every custom scheme below cancels the WebView's own
                // navigation, even when no branch acts (e.g. an mksjs link with another
                // authority); only unknown schemes defer to the default, which returns false and
                // lets the page load.
                boolean result = true;
                LogUtil.d("jdoe", "url:" + url);
                Uri uri = Uri.parse(url);
                LogUtil.d("jdoe", uri.getScheme() + "\n" + uri.getAuthority());
                if (uri.getScheme().equals("mksjs")) {
                    LogUtil.d("jdoe", "url2" + url);
                    if (uri.getAuthority().equals("share")) {
                        //分享
                        System.out.println("js调用了Android的方法");
                        Map<String, String> arg = new HashMap<String, String>();
                        Set<String> keys = uri.getQueryParameterNames();
                        new AlertDialog.Builder(mContext).setItems(new String[]{"分享到微信好友", "分享到微信朋友圈", "取消"}, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        ToShare(true);
                                        break;
                                    case 1:
                                        ToShare(false);
                                        break;
                                    case 2:
                                        break;

                                    default:
                                        break;
                                }
                            }
                        }).show();
                    }
                } else if (uri.getScheme().equals("mksjsactivity")) {
                    if (!"".equals(uri.getAuthority())) {
                        LogUtil.d("jdoe", "uri:" + uri.getAuthority());
                        try {
                            // The authority itself is parsed as a JSON object; e.g. an authority
                            // of {"controller":"NearbyStoreActivity"} opens the nearby-store
                            // screen, any other controller does nothing, and unparsable text or a
                            // missing controller key ends in the catch, which prints the stack
                            // trace.
                            JSONObject jsonObject = new JSONObject(uri.getAuthority());
                            String controller = (String) jsonObject.get("controller");
                            if ("NearbyStoreActivity".equals(controller)) {
                                RouteUtils.startNearbyStoreActivity();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (uri.getScheme().equals("mksarouter")) {
                    // only a page of the site this screen opened may open the app's screens
                    Uri page = Uri.parse(String.valueOf(view.getUrl()));
                    Uri home = Uri.parse(mHttpUrl);
                    // String.valueOf turns a null current URL into the text null, whose parsed
                    // scheme is null, so such a page fails the match instead of throwing. A page
                    // on another host is also dropped, while a page whose scheme and host both
                    // match has the whole mksarouter URI handed to ARouter.
                    if (!"".equals(uri.getAuthority()) && home.getScheme().equals(page.getScheme()) && home.getHost().equals(page.getHost())) {
                        LogUtil.d("jdoe", "uri:" + uri.getAuthority());
                        ARouter.getInstance().build(uri).navigation(OpinionNewActivity.this, new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                                LogUtil.d("" + postcard.toString());
                            }
                        });
                    }
                } else if (uri.getScheme().equals("tel")) {
                    // tel links are passed whole to CallPhoneUtils and the WebView does not
                    // navigate.
                    CallPhoneUtils.callPhoneByUrl(OpinionNewActivity.this, url);
                } else {
                    result = super.shouldOverrideUrlLoading(view, url);
                }

                return result;
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                LogUtil.d("jdoe", "event=" + event.toString());
                return super.shouldOverrideKeyEvent(view, event);
            }
        });
    }

    /**
     * Sends a webpage message pointing at ConnectUrl.hasShare(), with a fixed title and
     * description and a thumbnail decoded from a drawable; isWXSceneSession picks session (true)
     * or timeline (false). If the client app is not installed, only a toast is shown and nothing
     * is sent.
     */
    private void ToShare(Boolean isWXSceneSession) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        // The API object is created and registered afresh on every share, before the install check
        // and the send.
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        LogUtil.d(msgApi.isWXAppInstalled() + "");
        if (!msgApi.isWXAppInstalled()) {
            ToastUtils.showShortToast("您还未安装微信客户端");
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = ConnectUrl.hasShare();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "新用户注册，悦美汇好礼送不停";
            msg.description = "下载悦美汇APP,享悦美汇优惠服务，查会员信息，美妆咨询...更多玩法等你探索";
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.user_photo_def);
            msg.thumbData = Util.bmpToByteArray(thumb, true);
            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = isWXSceneSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            // WXSceneSession是分享到好友会话
            // WXSceneTimeline是分享到朋友圈
            Boolean isreq = msgApi.sendReq(req);
            LogUtil.d(isreq + "");
            if (isreq) {
            }
        }
    }

    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type to build the transaction id, e.g.
        // type "webpage" at 1234 ms gives "webpage1234"; a null type yields the bare timestamp.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 重写onKeyDown
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        // Activity-level Back path, reached when the WebView's key listener did not consume the
        // key; unlike that listener, it applies no URL pattern and simply goes back while history
        // exists.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Cookies and caches are cleared while the WebView is still usable, because calls on
            // it are invalid after destroy; a blank page and cleared history follow before it is
            // removed from its parent.
            clearCookie(mContext);
            clearWebViewCache(this,mWebView);
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            // The field is nulled after destroy so the null check above makes a repeated teardown
            // a no-op.
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * 清除缓存、清除表单数据
     */
    public void clearWebViewCache(Context c,WebView mWebView) {
        try {
            // Switches to LOAD_NO_CACHE, deletes the two named databases, and clears the HTTP
            // cache including disk files along with form data. Any exception is only logged, so
            // onDestroy continues with its remaining steps.
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            c.deleteDatabase("WebView.db");
            c.deleteDatabase("WebViewCache.db");
            mWebView.clearCache(true);
            mWebView.clearFormData();
            File file = getCacheDir();
            file.delete();
        } catch (Exception e) {
            LogUtil.d(e.toString());
        }
    }

    /**
     * WebView 添加 cookie(包括sessionid) 进行同步
     */
    public boolean syncCookie(String url, String cookie, WebView webView) {
        boolean isSuccess = true;
        String newCookie = null;
        try {

            // Below API 21 a CookieSyncManager must exist before CookieManager is used; from 21
            // on, third-party cookies are also accepted for the given WebView.
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(mContext);
            }
            CookieManager cookieManager = CookieManager.getInstance();
            if (Build.VERSION.SDK_INT >= 21) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            }
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, cookie);
            newCookie = cookieManager.getCookie(url);
            LogUtil.d("cookie synced: " + !TextUtils.isEmpty(newCookie));
        } catch (Exception e) {
            LogUtil.d(e.toString());
        }
        // Success means the manager returned a non-empty cookie string for the URL after setting
        // it; an exception or an empty result gives false.
        if (TextUtils.isEmpty(newCookie)) {
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * 清除 cookie (包括sessionid)
     */
    public void clearCookie(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Both branches remove only session cookies: below API 21 the legacy sync pushes the
        // change, otherwise flush persists it. The context argument is used only on the legacy
        // branch.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(context);
            cookieManager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.removeSessionCookies(null);
            cookieManager.flush();
        }
    }

}
