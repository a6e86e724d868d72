// Stand-in for QMUI's QMUICommonListItemView (QMUI 1.x is not served): a white row with a text and
// an optional chevron accessory.
package com.qmuiteam.qmui.widget.grouplist;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QMUICommonListItemView extends LinearLayout {
    public static final int ACCESSORY_TYPE_NONE = 0;
    public static final int ACCESSORY_TYPE_CHEVRON = 1;

    private final TextView mTextView;
    private final TextView mChevron;

    public QMUICommonListItemView(Context context) {
        this(context, null);
    }

    public QMUICommonListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        setMinimumHeight((int) (56 * density));
        setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTextView.setTextColor(0xFF333333);
        mTextView.setGravity(Gravity.CENTER_VERTICAL);
        addView(mTextView, new LayoutParams(0, (int) (56 * density), 1));
        mChevron = new TextView(context);
        mChevron.setText("\u203A");
        mChevron.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        mChevron.setTextColor(0xFFBBBBBB);
        mChevron.setVisibility(GONE);
        addView(mChevron, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAccessoryType(int type) {
        // Any type other than the chevron hides the accessory, whereas QMUI's
        // QMUICommonListItemView also shows a switch or a custom view for its other accessory
        // types.
        mChevron.setVisibility(type == ACCESSORY_TYPE_CHEVRON ? VISIBLE : GONE);
    }

    public TextView getTextView() {
        return mTextView;
    }

    public CharSequence getText() {
        return mTextView.getText();
    }
}
