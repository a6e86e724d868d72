/*
 * Shows one non-cancelable progress dialog at a time, built in code from a spinner and a message,
 * and keeps it in a static field so any caller can close it later.
 */
package com.valladex.mks.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 请求时的加载框：同一时间只有一个，请求结束时 closeDialog() 关闭它
 */
public class WaitingDialog {
    private static Dialog sDialog;

    public static Dialog createLoadingDialog(Context context, String msg) {
        // Closing the previous dialog first keeps at most one on screen; without it the old one
        // would stay up with nothing referring to it.
        closeDialog();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // Converts 20 dp to pixels, e.g. 60 px at density 3.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        box.setPadding(padding, padding, padding, padding);
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(TextUtils.isEmpty(msg) ? "加载中..." : msg);
        box.addView(text);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        // Back presses and outside taps cannot close it, so closeDialog is what takes it away.
        dialog.setCancelable(false);
        dialog.show();
        sDialog = dialog;
        return dialog;
    }

    public static void closeDialog() {
        if (sDialog != null && sDialog.isShowing()) {
            try {
                sDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 它的页面已经关闭，窗口随之不在了
            }
        }
        sDialog = null;
    }
}
