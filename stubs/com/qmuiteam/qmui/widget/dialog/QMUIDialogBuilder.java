// Stand-in for QMUI's QMUIDialogBuilder (QMUI 1.x is not served): the shared part of the dialog
// builders - an optional title, the builder's own content, and a right-aligned row of actions.
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out a QMUIDialog as a white vertical column: the title if setTitle gave a non-empty one,
 * then the subclass's views from onCreateContent, then the actions in the order they were added,
 * aligned to the end. Padding scales with display density, and the window is sized to 85% of the
 * screen width. Each show calls create, so each show builds a fresh dialog.
 */
public abstract class QMUIDialogBuilder<T extends QMUIDialogBuilder> {
    protected final Context mContext;
    protected QMUIDialog mDialog;
    private String mTitle;
    private final List<QMUIDialogAction> mActions = new ArrayList<>();

    public QMUIDialogBuilder(Context context) {
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    public T setTitle(String title) {
        mTitle = title;
        return (T) this;
    }

    public T addAction(CharSequence text, QMUIDialogAction.ActionListener listener) {
        return addAction(0, text, QMUIDialogAction.ACTION_PROP_NEUTRAL, listener);
    }

    @SuppressWarnings("unchecked")
    public T addAction(int iconRes, CharSequence text, int prop, QMUIDialogAction.ActionListener listener) {
        mActions.add(new QMUIDialogAction(iconRes, text, prop, listener));
        return (T) this;
    }

    /** Adds the builder's own views between the title and the actions. */
    protected abstract void onCreateContent(QMUIDialog dialog, LinearLayout parent);

    public QMUIDialog create() {
        mDialog = new QMUIDialog(mContext);
        float density = mContext.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, (int) (8 * density));
        if (!TextUtils.isEmpty(mTitle)) {
            TextView title = new TextView(mContext);
            title.setText(mTitle);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title.setTextColor(0xFF333333);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(0, 0, 0, (int) (12 * density));
            root.addView(title);
        }
        onCreateContent(mDialog, root);
        LinearLayout actions = new LinearLayout(mContext);
        actions.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        actions.setPadding(0, (int) (12 * density), 0, 0);
        for (int i = 0; i < mActions.size(); i++) {
            actions.addView(mActions.get(i).buildView(mContext, mDialog, i));
        }
        root.addView(actions, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog.setContentView(root);
        if (mDialog.getWindow() != null) {
            int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.85f);
            mDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return mDialog;
    }

    public QMUIDialog show() {
        QMUIDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
