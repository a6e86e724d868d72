/*
 * Hosts a web page with JavaScript and DOM storage enabled, and exposes a JsData object to the
 * page under the name android. Each call from the page builds fresh common request fields through
 * MyApplication and returns them as JSON. The top bar keeps the title extra, or shows the page's
 * own title when that extra is empty. The back key steps through the web history before leaving.
 */
package com.valladex.module_home.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BaseActivity;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.util.RouteUtils;
import com.valladex.module_home.R;

/**
 * 带用户数据的网页（如精彩活动）：extra "title"、"url"。页面的 JS 用 window.android.getUserData() 取当前用户的
 * key、deviceType、token、userID、appVersion（JSON，与接口请求的公共字段相同）。标题为空时用网页自己的标题
 */
@Route(path = RouteUtils.Web_JS_Data_Activity)
public class WebJsDataActivity extends BaseActivity {
    private QMUITopBar mQMUITopBar;
    private WebView mWebView;
    private String mTitle;

    @Override
    protected int layoutRes() {
        return R.layout.activity_web_js_data;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter, because the screen makes no requests of its own.
        return null;
    }

    @Override
    protected void initView() {
        mQMUITopBar = findViewById(R.id.top_bar);
        mWebView = findViewById(R.id.web_view);
    }

    @Override
    protected void initData() {
        mTitle = getIntent().getStringExtra("title");
        initTopBar(mQMUITopBar, mTitle);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Added before loadUrl, so the page's scripts already see window.android on the first
        // load.
        mWebView.addJavascriptInterface(new JsData(), "android");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(mTitle)) {
                    mQMUITopBar.setTitle(title);
                }
            }
        });
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history and closes the screen only from the first page.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        // Detached from the layout first, then destroyed, before the activity's own teardown runs.
        mWebView.destroy();
        super.onDestroy();
    }

    /**
     * Static, so it holds no reference to the activity.
     */
    private static class JsData {
        @JavascriptInterface
        public String getUserData() {
            // A fresh bean on each call, filled by MyApplication.setBaseRequestBean and serialized
            // with Gson; JavascriptInterface methods run on a WebView background thread, not the
            // main thread.
            BaseRequestBean<Object> data = new BaseRequestBean<>();
            MyApplication.setBaseRequestBean(data);
            return new Gson().toJson(data);
        }
    }
}
