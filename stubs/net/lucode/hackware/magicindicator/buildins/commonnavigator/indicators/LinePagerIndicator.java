// Stand-in for MagicIndicator's LinePagerIndicator (not served): a line under the selected title,
// as wide as the title (MODE_MATCH_EDGE), as its text (MODE_WRAP_CONTENT) or a fixed width
// (MODE_EXACTLY), yOffset above the bottom; it slides to a newly selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMode = MODE_MATCH_EDGE;
    private float mYOffset;
    private float mLineHeight;
    private final float mLineWidth;
    private View mTarget;
    private float mFromLeft = -1;
    private float mFromRight;
    private float mDrawnLeft = -1;
    private float mDrawnRight;
    private ValueAnimator mAnimator;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
        mPaint.setColor(0xFF333333);
    }

    public void setMode(int mode) {
        // This stub keeps any value, and one that is not a MODE_ constant draws as
        // MODE_MATCH_EDGE; LinePagerIndicator throws IllegalArgumentException for it.
        mMode = mode;
        invalidate();
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    /** The line takes the first colour. */
    public void setColors(Integer... colors) {
        // One colour serves every page, whereas LinePagerIndicator picks from the list by page
        // position and blends between colours while the pager scrolls.
        if (colors != null && colors.length > 0) {
            mPaint.setColor(colors[0]);
            invalidate();
        }
    }

    @Override
    public void onPageSelected(View title, Interpolator interpolator, int duration) {
        mTarget = title;
        mFromLeft = mDrawnLeft;
        mFromRight = mDrawnRight;
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (duration > 0 && mFromLeft >= 0) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(duration);
            if (interpolator != null) {
                mAnimator.setInterpolator(interpolator);
            }
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    invalidate();
                }
            });
            mAnimator.start();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTarget == null || mTarget.getWidth() == 0) {
            return;
        }
        float left = mTarget.getLeft();
        float right = mTarget.getRight();
        float center = (left + right) / 2f;
        if (mMode == MODE_EXACTLY) {
            left = center - mLineWidth / 2f;
            right = center + mLineWidth / 2f;
        } else if (mMode == MODE_WRAP_CONTENT && mTarget instanceof TextView) {
            TextView text = (TextView) mTarget;
            float width = text.getPaint().measureText(text.getText().toString());
            left = center - width / 2f;
            right = center + width / 2f;
        }
        if (mAnimator != null && mAnimator.isRunning()) {
            float f = (Float) mAnimator.getAnimatedValue();
            left = mFromLeft + (left - mFromLeft) * f;
            right = mFromRight + (right - mFromRight) * f;
        }
        mDrawnLeft = left;
        mDrawnRight = right;
        float bottom = getHeight() - mYOffset;
        canvas.drawRect(left, bottom - mLineHeight, right, bottom, mPaint);
    }
}
