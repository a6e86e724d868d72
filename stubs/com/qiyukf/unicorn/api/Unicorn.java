// Stand-in for the QiYu (七鱼) customer-service SDK's entry point (the chat SDK is not served, and a chat service is not
// rebuilt): keeps the user details the app hands over and opens a plain screen in place of the chat window.
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Unicorn {
    private static String sUserId;
    private static final Map<String, String> sUserInfo = new LinkedHashMap<>();

    private Unicorn() {
    }

    /** The user the next chat is for, with labelled details shown to the service staff (empty values are left out). */
    public static synchronized void setUserInfo(String userId, Map<String, String> info) {
        sUserId = userId;
        sUserInfo.clear();
        for (Map.Entry<String, String> e : info.entrySet()) {
            if (e.getValue() != null && !e.getValue().isEmpty()) {
                sUserInfo.put(e.getKey(), e.getValue());
            }
        }
    }

    /** Forgets the user: a later chat is anonymous. */
    public static synchronized void logout() {
        sUserId = null;
        sUserInfo.clear();
    }

    static synchronized List<String> userLines() {
        List<String> lines = new ArrayList<>();
        lines.add(sUserId == null || sUserId.isEmpty() ? "访客" : "用户 " + sUserId);
        for (Map.Entry<String, String> e : sUserInfo.entrySet()) {
            lines.add(e.getKey() + "：" + e.getValue());
        }
        return lines;
    }

    /** Opens the chat window (here a plain screen) with a title and the page the user came from. */
    public static void openServiceActivity(Context context, String title, String source) {
        Intent intent = new Intent(context, ServiceMessageActivity.class)
                .putExtra("title", title)
                .putExtra("source", source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
