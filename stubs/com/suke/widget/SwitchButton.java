// Stand-in for SwitchButton (com.suke.widget, not served): an on/off switch drawn as a rounded
// track with a round knob. A tap flips it while it is enabled; setChecked and a tap both tell the
// listener when the state changes, as a CompoundButton does. Disabled, it is drawn faded.
package com.suke.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SwitchButton extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    private boolean mChecked;
    private boolean mBroadcasting;
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    /**
     * The attrs go only to View, so no sb_ attribute such as the checked state or the colours is
     * read, unlike the library's SwitchButton. The knob also jumps between sides without the
     * library's animation.
     */
    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        if (mBroadcasting) {
            return;
        }
        mBroadcasting = true;
        if (mListener != null) {
            mListener.onCheckedChanged(this, mChecked);
        }
        mBroadcasting = false;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        if (!isEnabled()) {
            return false;
        }
        setChecked(!mChecked);
        return super.performClick();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = getResources().getDisplayMetrics().density * 2;
        float h = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(), (getWidth() - getPaddingLeft() - getPaddingRight()) / 1.6f);
        float left = getPaddingLeft();
        float top = (getHeight() - h) / 2f;
        mTrack.set(left, top, left + h * 1.6f, top + h);
        int alpha = isEnabled() ? 255 : 128;
        mPaint.setColor(mChecked ? 0xFF51D367 : 0xFFDDDDDD);
        mPaint.setAlpha(alpha);
        canvas.drawRoundRect(mTrack, h / 2, h / 2, mPaint);
        float radius = h / 2 - inset;
        float cx = mChecked ? mTrack.right - h / 2 : mTrack.left + h / 2;
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setAlpha(alpha);
        canvas.drawCircle(cx, mTrack.centerY(), radius, mPaint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
