// Stand-in for QMUI's QMUITabSegment (QMUI 1.x is not served): a row of tabs (icon and text),
// the selected one drawn in the selected colour with an optional indicator line, each tab with
// an optional red sign (a number, or a dot for a count of 0 or less).
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUITabSegment extends LinearLayout {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;
    private static final int ICON_POSITION_TOP = 1;

    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mSelectedListeners = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTabClickListener mClickListener;
    private int mMode = MODE_FIXED;
    private int mIconPosition = 0;
    private int mNormalColor = 0xFF666666;
    private int mSelectedColor = 0xFF3A7BD5;
    private int mTextSize;
    private boolean mHasIndicator = true;
    private boolean mIndicatorTop = false;
    private boolean mIndicatorWidthAdjustContent = true;
    private int mSelected = -1;
    private int mLastClicked = -1;
    private long mLastClickTime;

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    }

    public QMUITabSegment addTab(Tab tab) {
        tab.mOwner = this;
        mTabs.add(tab);
        render();
        return this;
    }

    /** Removes every tab; none is selected. */
    public void reset() {
        mTabs.clear();
        mSelected = -1;
        render();
    }

    public void setMode(int mode) {
        mMode = mode;
        render();
    }

    public void setDefaultTabIconPosition(int position) {
        mIconPosition = position;
        render();
    }

    public void setTabTextSize(int size) {
        mTextSize = size;
        render();
    }

    public void setDefaultNormalColor(int color) {
        mNormalColor = color;
        updateSelection();
    }

    public void setDefaultSelectedColor(int color) {
        mSelectedColor = color;
        updateSelection();
    }

    public void setHasIndicator(boolean hasIndicator) {
        mHasIndicator = hasIndicator;
        invalidate();
    }

    /** @param top true draws the indicator above the tabs, false below them */
    public void setIndicatorPosition(boolean top) {
        mIndicatorTop = top;
        invalidate();
    }

    public void setIndicatorWidthAdjustContent(boolean adjust) {
        mIndicatorWidthAdjustContent = adjust;
        invalidate();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        mSelectedListeners.add(listener);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mClickListener = listener;
    }

    public void selectTab(int index) {
        if (index < 0 || index >= mTabs.size()) {
            return;
        }
        int previous = mSelected;
        if (previous == index) {
            for (OnTabSelectedListener l : new ArrayList<>(mSelectedListeners)) {
                l.onTabReselected(index);
            }
            return;
        }
        mSelected = index;
        updateSelection();
        for (OnTabSelectedListener l : new ArrayList<>(mSelectedListeners)) {
            if (previous >= 0) {
                l.onTabUnselected(previous);
            }
            l.onTabSelected(index);
        }
    }

    public void showSignCountView(Context context, int index, int count) {
        mTabs.get(index).showSignCountView(context, count);
    }

    public void hideSignCountView(int index) {
        Tab tab = mTabs.get(index);
        tab.mSignShown = false;
        tab.updateSign();
    }

    private void onTabClicked(int index) {
        long now = SystemClock.uptimeMillis();
        boolean doubleTap = index == mLastClicked && now - mLastClickTime < ViewConfiguration.getDoubleTapTimeout();
        mLastClicked = index;
        mLastClickTime = now;
        if (mClickListener != null) {
            mClickListener.onTabClick(index);
        }
        selectTab(index);
        if (doubleTap) {
            for (OnTabSelectedListener l : new ArrayList<>(mSelectedListeners)) {
                l.onDoubleTap(index);
            }
        }
    }

    private void render() {
        removeAllViews();
        for (int i = 0; i < mTabs.size(); i++) {
            final int index = i;
            View tabView = mTabs.get(i).build(getContext(), mIconPosition == ICON_POSITION_TOP, mTextSize);
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(index);
                }
            });
            LayoutParams lp = mMode == MODE_FIXED
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addView(tabView, lp);
        }
        updateSelection();
    }

    private void updateSelection() {
        for (int i = 0; i < mTabs.size(); i++) {
            Tab tab = mTabs.get(i);
            boolean selected = i == mSelected;
            if (tab.mTextView != null) {
                tab.mTextView.setTextColor(selected ? mSelectedColor : mNormalColor);
            }
            if (tab.mIconView != null) {
                tab.mIconView.setImageDrawable(selected && tab.mSelectedIcon != null ? tab.mSelectedIcon : tab.mNormalIcon);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mHasIndicator || mSelected < 0 || mSelected >= getChildCount()) {
            return;
        }
        View tabView = getChildAt(mSelected);
        int left = tabView.getLeft();
        int right = tabView.getRight();
        TextView text = mTabs.get(mSelected).mTextView;
        if (mIndicatorWidthAdjustContent && text != null && text.getWidth() > 0) {
            int x = left;
            for (View v = text; v != tabView && v != null; v = (View) v.getParent()) {
                x += v.getLeft();
            }
            left = x;
            right = x + text.getWidth();
        }
        int h = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
        int top = mIndicatorTop ? 0 : getHeight() - h;
        mIndicatorPaint.setColor(mSelectedColor);
        canvas.drawRect(left, top, right, top + h, mIndicatorPaint);
    }

    public static class Tab {
        private final Drawable mNormalIcon;
        private final Drawable mSelectedIcon;
        private final CharSequence mText;
        private int mSignMarginLeft;
        private int mSignMarginTop;
        private int mSignCount;
        private boolean mSignShown;
        private QMUITabSegment mOwner;
        private TextView mTextView;
        private ImageView mIconView;
        private TextView mSignView;

        public Tab(CharSequence text) {
            this(null, null, text, false);
        }

        public Tab(Drawable normalIcon, Drawable selectedIcon, CharSequence text, boolean dynamicChangeIconColor) {
            mNormalIcon = normalIcon;
            mSelectedIcon = selectedIcon;
            mText = text;
        }

        public void setSignCountMargin(int marginLeft, int marginTop) {
            mSignMarginLeft = marginLeft;
            mSignMarginTop = marginTop;
            if (mOwner != null) {
                mOwner.render();
            }
        }

        public void showSignCountView(Context context, int count) {
            mSignCount = count;
            mSignShown = true;
            updateSign();
        }

        private View build(Context context, boolean iconTop, int textSize) {
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout outer = new LinearLayout(context);
            outer.setGravity(Gravity.CENTER);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(iconTop ? VERTICAL : HORIZONTAL);
            content.setGravity(Gravity.CENTER);
            mIconView = null;
            if (mNormalIcon != null) {
                mIconView = new ImageView(context);
                content.addView(mIconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            mTextView = new TextView(context);
            mTextView.setText(mText);
            mTextView.setSingleLine(true);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            LayoutParams textLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (mIconView != null) {
                int gap = (int) (4 * density);
                if (iconTop) {
                    textLp.topMargin = gap;
                } else {
                    textLp.leftMargin = gap;
                }
            }
            content.addView(mTextView, textLp);
            outer.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            mSignView = new TextView(context);
            mSignView.setTextColor(0xFFFFFFFF);
            mSignView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mSignView.setGravity(Gravity.CENTER);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFFF44336);
            bg.setCornerRadius(100 * density);
            mSignView.setBackground(bg);
            LayoutParams signLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            signLp.gravity = Gravity.TOP;
            signLp.leftMargin = mSignMarginLeft;
            signLp.topMargin = mSignMarginTop;
            outer.addView(mSignView, signLp);
            updateSign();
            return outer;
        }

        private void updateSign() {
            if (mSignView == null) {
                return;
            }
            float density = mSignView.getResources().getDisplayMetrics().density;
            mSignView.setVisibility(mSignShown ? VISIBLE : GONE);
            boolean number = mSignCount > 0;
            mSignView.setText(number ? (mSignCount > 99 ? "99+" : String.valueOf(mSignCount)) : "");
            mSignView.setMinWidth(number ? (int) (16 * density) : 0);
            mSignView.setMinHeight(number ? (int) (16 * density) : 0);
            mSignView.setPadding(number ? (int) (4 * density) : 0, 0, number ? (int) (4 * density) : 0, 0);
            LayoutParams lp = (LayoutParams) mSignView.getLayoutParams();
            lp.width = number ? LayoutParams.WRAP_CONTENT : (int) (8 * density);
            lp.height = number ? LayoutParams.WRAP_CONTENT : (int) (8 * density);
            mSignView.setLayoutParams(lp);
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        void onDoubleTap(int index);
    }
}
