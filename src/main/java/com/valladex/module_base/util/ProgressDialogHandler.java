/*
 * Wraps one loading tip dialog per handler. show builds the dialog on its first call and reuses it
 * after that, and dismiss cancels it only if it was ever built.
 */
package com.valladex.module_base.util;

import android.content.Context;
import android.text.TextUtils;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * 请求进度框：显示调用者给的文字
 */
public class ProgressDialogHandler {
    private final Context mContext;
    private final String mTitle;
    private QMUITipDialog mDialog;

    public ProgressDialogHandler(Context context, String title) {
        mContext = context;
        // An empty or null title falls back to the default loading text.
        mTitle = TextUtils.isEmpty(title) ? "正在加载" : title;
    }

    public void show() {
        if (mDialog == null) {
            mDialog = new QMUITipDialog.Builder(mContext)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(mTitle)
                    .create();
            // Cancelable, so the back key can close it while the request runs.
            mDialog.setCancelable(true);
        }
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.cancel();
        }
    }
}
