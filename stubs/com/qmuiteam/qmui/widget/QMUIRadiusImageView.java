// Stand-in for QMUI's QMUIRadiusImageView (QMUI 1.x is not served): an ImageView clipped to a
// circle or to rounded corners. A layout may set app:qmui_is_circle and app:qmui_corner_radius
// when the app's attrs.xml declares them.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class QMUIRadiusImageView extends ImageView {
    private final Path mClip = new Path();
    private boolean mCircle;
    private int mCornerRadius;

    public QMUIRadiusImageView(Context context) {
        this(context, null);
    }

    public QMUIRadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = styled(context, attrs, "qmui_is_circle");
        if (a != null) {
            mCircle = a.getBoolean(0, false);
            a.recycle();
        }
        a = styled(context, attrs, "qmui_corner_radius");
        if (a != null) {
            mCornerRadius = a.getDimensionPixelSize(0, 0);
            a.recycle();
        }
    }

    static TypedArray styled(Context context, AttributeSet attrs, String attrName) {
        int id = context.getResources().getIdentifier(attrName, "attr", context.getPackageName());
        return attrs == null || id == 0 ? null : context.obtainStyledAttributes(attrs, new int[]{id});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if ((mCircle || mCornerRadius > 0) && w > 0 && h > 0) {
            mClip.reset();
            if (mCircle) {
                mClip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
            } else {
                mClip.addRoundRect(0, 0, w, h, mCornerRadius, mCornerRadius, Path.Direction.CW);
            }
            canvas.save();
            canvas.clipPath(mClip);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
