package com.valladex.module_base.helper;

import com.valladex.module_base.util.LogUtil;

/**
 * 在线客服（七鱼）；客服 SDK 不在构建中（plain stand-in for the chat service），退出登录只记日志
 */
public class QiYuHelper {
    public static void logOut() {
        LogUtil.d("QiYuHelper", "logOut");
    }
}
