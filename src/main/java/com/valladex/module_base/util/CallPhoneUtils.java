/*
 * Opens the dialer with a number filled in. callPhone asks first in a QMUI dialog, while the
 * NoDialog and ByUrl variants go straight to the shared dial helper. ACTION_DIAL needs no call
 * permission.
 */
package com.valladex.module_base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * 打电话：都只打开拨号界面（ACTION_DIAL），号码由用户拨出
 */
public class CallPhoneUtils {

    /**
     * 先弹出确认框，确认“呼叫”后打开拨号界面
     */
    public static void callPhone(final Context context, String title, final String number) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(title)
                .setMessage(number)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("呼叫", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // The dialog is dismissed before the dialer starts; the button index is
                        // ignored.
                        callPhoneNoDialog(context, number);
                    }
                })
                .show();
    }

    public static void callPhone(Context context, String number) {
        callPhone(context, "拨打电话", number);
    }

    public static void callPhoneNoDialog(Context context, String number) {
        // The number is appended as given, without encoding.
        dial(context, Uri.parse("tel:" + number));
    }

    /**
     * @param telUrl 网页里的 "tel:..." 链接
     */
    public static void callPhoneByUrl(Activity activity, String telUrl) {
        dial(activity, Uri.parse(telUrl));
    }

    private static void dial(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Throws ActivityNotFoundException when no app handles the dial intent.
        context.startActivity(intent);
    }
}
