/*
 * Sends a link card to a WeChat chat. It registers the app with the WeChat SDK and gives up with a
 * toast when the WeChat client is missing. Otherwise it builds a webpage message pointing at the
 * server's share path and hands it to the client.
 */
package com.valladex.module_base.helper;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valladex.module_base.http.HttpServletAddress;
import com.valladex.module_base.util.ToastUtils;

/**
 * 分享：把 App 的网页分享给微信好友（微信开放平台 SDK）
 */
public class MyShareHelper {
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    public static void toShareHttp(Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShortToast("您还未安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = HttpServletAddress.getInstance().getServletAddress() + "share";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "新用户注册，悦美汇好礼送不停";
        msg.description = "下载悦美汇APP,享悦美汇优惠服务，查会员信息，美妆咨询...更多玩法等你探索";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes the transaction id differ on each call, so a reply can be matched to
        // its request.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession targets a single chat rather than moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // sendReq only reports whether the request was handed over, not whether the user finished
        // sharing.
        if (!api.sendReq(req)) {
            ToastUtils.showShortToast("分享失败");
        }
    }
}
