// Stand-in for QBadgeView (not served): a red dot or number drawn over its target view's top-right
// corner. It is a Drawable in the target's overlay (the target's layout is left untouched) and
// follows the target's size.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

public class QBadgeView extends Drawable implements Badge {
    private final float mDensity;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View mTarget;
    private int mNumber;
    private float mOffsetX;
    private float mOffsetY;
    private boolean mShowShadow = true;

    private final View.OnLayoutChangeListener mLayoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
            setBounds(0, 0, r - l, b - t);
        }
    };

    public QBadgeView(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setColor(0xFFE84E40);
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mOffsetX = mOffsetY = 1 * mDensity;
    }

    public Badge setShowShadow(boolean showShadow) {
        mShowShadow = showShadow;
        invalidateSelf();
        return this;
    }

    /**
     * A null target fails here with a NullPointerException after the old target is released,
     * whereas QBadgeView throws IllegalStateException.
     */
    public Badge bindTarget(View targetView) {
        if (mTarget != targetView) {
            if (mTarget != null) {
                mTarget.getOverlay().remove(this);
                mTarget.removeOnLayoutChangeListener(mLayoutListener);
            }
            mTarget = targetView;
            setBounds(0, 0, targetView.getWidth(), targetView.getHeight());
            targetView.getOverlay().add(this);
            targetView.addOnLayoutChangeListener(mLayoutListener);
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        mNumber = badgeNumber;
        invalidateSelf();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? offsetX * mDensity : offsetX;
        mOffsetY = isDpValue ? offsetY * mDensity : offsetY;
        invalidateSelf();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mNumber == 0) {
            return;
        }
        Rect b = getBounds();
        if (mShowShadow) {
            mPaint.setShadowLayer(2 * mDensity, 0, mDensity, 0x55000000);
        } else {
            mPaint.clearShadowLayer();
        }
        if (mNumber < 0) {
            float r = 4 * mDensity;
            canvas.drawCircle(b.right - mOffsetX - r, b.top + mOffsetY + r, r, mPaint);
            return;
        }
        String text = mNumber > 99 ? "99+" : String.valueOf(mNumber);
        float h = mTextPaint.getTextSize() + 4 * mDensity;
        float w = Math.max(h, mTextPaint.measureText(text) + 8 * mDensity);
        RectF rect = new RectF(b.right - mOffsetX - w, b.top + mOffsetY, b.right - mOffsetX, b.top + mOffsetY + h);
        canvas.drawRoundRect(rect, h / 2, h / 2, mPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(text, rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2, mTextPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
