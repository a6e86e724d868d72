// Stand-in for QMUI's QMUIDialogAction (QMUI 1.x is not served): one text action of a QMUIDialog;
// a negative action is drawn in red. The listener decides whether the dialog closes.
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class QMUIDialogAction {
    /**
     * This constant is package-private here, while QMUI's QMUIDialogAction makes it public next to
     * ACTION_PROP_POSITIVE and ACTION_PROP_NEGATIVE.
     */
    static final int ACTION_PROP_NEUTRAL = 1;
    public static final int ACTION_PROP_NEGATIVE = 2;

    private final int mIconRes;
    private final CharSequence mText;
    private final int mProp;
    private final ActionListener mListener;

    QMUIDialogAction(int iconRes, CharSequence text, int prop, ActionListener listener) {
        mIconRes = iconRes;
        mText = text;
        mProp = prop;
        mListener = listener;
    }

    View buildView(Context context, final QMUIDialog dialog, final int index) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        view.setText(mText);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(mProp == ACTION_PROP_NEGATIVE ? 0xFFF44336 : 0xFF3A7BD5);
        view.setGravity(Gravity.CENTER);
        view.setMinWidth((int) (56 * density));
        view.setMinHeight((int) (40 * density));
        view.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
        if (mIconRes != 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(mIconRes, 0, 0, 0);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(dialog, index);
                }
            }
        });
        return view;
    }

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
