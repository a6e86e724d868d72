/*
 * Builds a picker dialog entirely in code: a bar with two text buttons above a NumberPicker whose
 * displayed values come from the arguments. Every button tap and wheel change reports the
 * currently shown string to the one registered listener. The settings live in the argument bundle,
 * but the listener is only a field, so it is not restored when the fragment is recreated.
 * Callbacks are then skipped until setWheelDialogListener is called again.
 */
package com.valladex.mks.drawermenu.personal.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * 滚轮选择框：参数 dialog_wheel（可选的值）、dialog_left / dialog_right（两个按钮的字）、dialog_back（返回键能否关闭）、
 * dialog_cancelable、dialog_cancelable_touch_out_side；按钮和滚动把当前值交给 OnWheelDialogListener
 */
public class WheelDialogFragment extends DialogFragment {
    private OnWheelDialogListener mListener;
    private String[] mValues;
    private NumberPicker mWheel;

    public interface OnWheelDialogListener {
        void onClickLeft(DialogFragment dialog, String value);

        void onClickRight(DialogFragment dialog, String value);

        void onValueChanged(DialogFragment dialog, String value);
    }

    /**
     * Creates any DialogFragment subclass by reflection, so the class needs a public no-argument
     * constructor; reflection failures are rethrown as IllegalArgumentException. The bundle is
     * stored as the fragment's arguments, which the framework keeps across recreation.
     */
    public static DialogFragment newInstance(Class<? extends DialogFragment> cls, Bundle bundle) {
        try {
            DialogFragment fragment = cls.newInstance();
            fragment.setArguments(bundle);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setWheelDialogListener(OnWheelDialogListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no arguments every boolean below reads false: the dialog is not cancelable, ignores
        // outside touches, and the back key does not dismiss it.
        final Bundle args = getArguments() == null ? new Bundle() : getArguments();
        mValues = args.getStringArray("dialog_wheel") == null ? new String[0] : args.getStringArray("dialog_wheel");
        setCancelable(args.getBoolean("dialog_cancelable"));
        LinearLayout box = new LinearLayout(getActivity());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(getActivity());
        TextView left = button(args.getString("dialog_left"));
        TextView right = button(args.getString("dialog_right"));
        bar.addView(left);
        // A zero-width view with weight 1 takes the free space, pushing the right button to the
        // far edge.
        bar.addView(new View(getActivity()), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(right);
        box.addView(bar);
        mWheel = new NumberPicker(getActivity());
        // Keeps the picker's inner text field from taking focus, so no soft keyboard opens and
        // values are chosen only by scrolling.
        mWheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // With an empty array the range stays at NumberPicker's defaults and value() returns an
        // empty string. Otherwise the range is 0 to length-1, so the displayed array has exactly
        // one entry per value: three strings give indices 0, 1 and 2.
        if (mValues.length > 0) {
            mWheel.setMinValue(0);
            mWheel.setMaxValue(mValues.length - 1);
            mWheel.setDisplayedValues(mValues);
            mWheel.setWrapSelectorWheel(false);
        }
        mWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (mListener != null) {
                    mListener.onValueChanged(WheelDialogFragment.this, value());
                }
            }
        });
        box.addView(mWheel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickLeft(WheelDialogFragment.this, value());
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickRight(WheelDialogFragment.this, value());
                }
            }
        });
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(box);
        dialog.setCanceledOnTouchOutside(args.getBoolean("dialog_cancelable_touch_out_side"));
        // Consumes every back key event so the default cancel path never runs. Dismissal happens
        // only on key up and only when dialog_back is true, so the down and up halves of one press
        // don't both act.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                if (args.getBoolean("dialog_back") && event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });
        return dialog;
    }

    /**
     * Maps the picker's index back to its string, so index 1 of {"A","B","C"} gives "B".
     */
    private String value() {
        return mValues.length == 0 ? "" : mValues[mWheel.getValue()];
    }

    private TextView button(String text) {
        TextView button = new TextView(getActivity());
        // Converts 12dp to whole pixels, giving 24 at density 2.0.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setText(text);
        button.setTextColor(0xFFE8383D);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        return button;
    }
}
