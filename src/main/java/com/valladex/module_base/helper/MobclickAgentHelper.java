/*
 * Wraps MobclickAgent.onEvent so that every analytics event id is written in one place. Each
 * method sends one fixed id with the caller's context and returns at once. Changing an id string
 * changes which event the statistics count, so ids must stay stable and distinct between methods.
 */
package com.valladex.module_base.helper;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计事件
 */
public class MobclickAgentHelper {
    public static void onHome(Context context) {
        // The context is passed through unchanged; nothing but the id differs between these
        // methods.
        MobclickAgent.onEvent(context, "tab_home");
    }

    public static void onStore(Context context) {
        MobclickAgent.onEvent(context, "tab_store");
    }

    public static void onMy(Context context) {
        MobclickAgent.onEvent(context, "tab_my");
    }

    public static void onGoods(Context context) {
        MobclickAgent.onEvent(context, "goods");
    }

    public static void onGoodInfo(Context context) {
        MobclickAgent.onEvent(context, "good_info");
    }

    public static void onScanCode(Context context) {
        MobclickAgent.onEvent(context, "scan_code");
    }

    public static void onMineSign(Context context) {
        MobclickAgent.onEvent(context, "mine_sign");
    }

    public static void onMineExchange(Context context) {
        MobclickAgent.onEvent(context, "mine_exchange");
    }

    public static void onToBeEvaluate(Context context) {
        MobclickAgent.onEvent(context, "to_be_evaluate");
    }

    public static void onMineContact(Context context) {
        MobclickAgent.onEvent(context, "mine_contact");
    }

    public static void onSignCheck(Context context) {
        MobclickAgent.onEvent(context, "sign_check");
    }

    public static void onSignExchange(Context context) {
        MobclickAgent.onEvent(context, "sign_exchange");
    }

    public static void onSignDetail(Context context) {
        MobclickAgent.onEvent(context, "sign_detail");
    }
}
