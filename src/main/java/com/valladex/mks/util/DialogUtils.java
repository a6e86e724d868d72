/*
 * Builds and shows an alert dialog whose positive button reports the choice to the caller through
 * a Handler message rather than a listener.
 */
package com.valladex.mks.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

/**
 * 确认框：点“确定”时给 handler 发 what = 222，点“取消”只关闭
 */
public class DialogUtils {
    public static void showNormalDialog(Context context, final Handler handler) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("确定使用这张优惠券吗？使用后不能撤回")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The message is queued on the handler's looper, so the caller's
                        // handleMessage runs later, not inside this click.
                        handler.sendEmptyMessage(222);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
