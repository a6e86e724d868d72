// Stand-in for QMUI's QMUIRoundButton (QMUI 1.x is not served): a Button on a pill-shaped
// background with a border. A layout may set app:qmui_backgroundColor and app:qmui_borderColor
// when the app's attrs.xml declares them; the border defaults to the text colour.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class QMUIRoundButton extends Button {
    private final GradientDrawable mBackground = new GradientDrawable();

    public QMUIRoundButton(Context context) {
        this(context, null);
    }

    /**
     * Only the fill and border colours are read here; QMUI's QMUIRoundButton also takes attributes
     * such as qmui_borderWidth and qmui_radius, while this stub always draws a border one density
     * unit wide and rounds the corners by half the shorter side.
     */
    public QMUIRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int fill = color(context, attrs, "qmui_backgroundColor", Color.TRANSPARENT);
        int border = color(context, attrs, "qmui_borderColor", getCurrentTextColor());
        mBackground.setColor(fill);
        mBackground.setStroke(Math.max(1, (int) getResources().getDisplayMetrics().density), border);
        setBackground(mBackground);
    }

    private static int color(Context context, AttributeSet attrs, String attrName, int def) {
        int id = context.getResources().getIdentifier(attrName, "attr", context.getPackageName());
        if (attrs == null || id == 0) {
            return def;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        int value = a.getColor(0, def);
        a.recycle();
        return value;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBackground.setCornerRadius(Math.min(w, h) / 2f);
    }
}
