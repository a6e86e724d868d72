// Stand-in for QMUI's QMUIDialog (QMUI 1.x is not served): a dialog built by MessageDialogBuilder
// (title, message, actions) or MultiCheckableDialogBuilder (a list of check boxes and actions).
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class MessageDialogBuilder extends QMUIDialogBuilder<MessageDialogBuilder> {
        private CharSequence mMessage;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            if (mMessage == null) {
                return;
            }
            TextView message = new TextView(mContext);
            message.setText(mMessage);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            message.setTextColor(0xFF666666);
            message.setLineSpacing(0, 1.2f);
            parent.addView(message);
        }
    }

    public static class MultiCheckableDialogBuilder extends QMUIDialogBuilder<MultiCheckableDialogBuilder> {
        private CharSequence[] mItems = new CharSequence[0];
        private DialogInterface.OnClickListener mItemListener;
        private final List<CheckBox> mBoxes = new ArrayList<>();

        public MultiCheckableDialogBuilder(Context context) {
            super(context);
        }

        public MultiCheckableDialogBuilder addItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            mItems = items;
            mItemListener = listener;
            return this;
        }

        /** The indexes of the checked items, in ascending order. */
        public int[] getCheckedItemIndexes() {
            int count = 0;
            for (CheckBox box : mBoxes) {
                count += box.isChecked() ? 1 : 0;
            }
            int[] result = new int[count];
            int j = 0;
            for (int i = 0; i < mBoxes.size(); i++) {
                if (mBoxes.get(i).isChecked()) {
                    result[j++] = i;
                }
            }
            return result;
        }

        @Override
        protected void onCreateContent(final QMUIDialog dialog, LinearLayout parent) {
            mBoxes.clear();
            LinearLayout list = new LinearLayout(mContext);
            list.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < mItems.length; i++) {
                final int index = i;
                CheckBox box = new CheckBox(mContext);
                box.setText(mItems[i]);
                box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                box.setMinHeight((int) (44 * mContext.getResources().getDisplayMetrics().density));
                box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemListener != null) {
                            mItemListener.onClick(dialog, index);
                        }
                    }
                });
                mBoxes.add(box);
                list.addView(box);
            }
            ScrollView scroll = new ScrollView(mContext);
            scroll.addView(list);
            parent.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
    }
}
