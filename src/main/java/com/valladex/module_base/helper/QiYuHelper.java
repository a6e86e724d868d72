/*
 * Opens the QiYu customer-service chat for the current user. It first requests the user's service
 * profile from the server. Then, inside the success callback, it registers that profile with
 * Unicorn under the saved userID and opens the chat. When the request fails the chat is never
 * opened; the server message is shown instead. logOut clears the Unicorn user.
 */
package com.valladex.module_base.helper;

import android.content.Context;

import com.qiyukf.unicorn.api.Unicorn;
import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BaseModel;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.RChatWindowUserInfo;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.http.callback.CygBaseObserver;
import com.valladex.module_base.util.SharedUtils;
import com.valladex.module_base.util.ToastUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 在线客服（七鱼）：先向服务器取当前用户的客服资料（用户和服务门店），再带着资料打开客服会话
 */
public class QiYuHelper extends BaseModel {

    /**
     * @param source 从哪个页面进入客服（如 "bound"）
     * @param title  客服会话的标题
     */
    public static void getChatWindowUserInfo(final Context context, BaseImpl baseImpl, final String source, final String title) {
        BaseRequestBean<Object> request = new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(request);
        // The call sends no parameters of its own: data is an empty object.
        request.setData(new Object());
        // getPresent from BaseModel supplies the instance whose mApi and toSubscribe run the
        // request.
        QiYuHelper helper = getPresent(QiYuHelper.class);
        helper.toSubscribe(helper.mApi.getChatWindowUserInfo(request), new CygBaseObserver<BaseResponse<RChatWindowUserInfo>>(baseImpl, "正在加载...") {
            @Override
            protected void onBaseNext(BaseResponse<RChatWindowUserInfo> data) {
                super.onBaseNext(data);
                RChatWindowUserInfo info = data.getData();
                // LinkedHashMap keeps the six entries in the order they are put.
                Map<String, String> items = new LinkedHashMap<>();
                items.put("昵称", info.getNickname());
                items.put("手机", info.getMobile());
                items.put("会员卡", info.getCardNo());
                items.put("服务门店", info.getShopName());
                items.put("门店地址", info.getShopAddress());
                items.put("门店电话", info.getShopMobile());
                // The user info is set before openServiceActivity is called; an empty userID is
                // passed when none is saved.
                Unicorn.setUserInfo((String) SharedUtils.getShare(context, "userID", ""), items);
                Unicorn.openServiceActivity(context, title, source);
            }

            @Override
            protected void onBaseFailNext(int code, boolean success, String msg) {
                super.onBaseFailNext(code, success, msg);
                ToastUtils.showShortToast(msg);
            }
        });
    }

    /**
     * 退出登录时让客服忘记当前用户
     */
    public static void logOut() {
        Unicorn.logout();
    }
}
