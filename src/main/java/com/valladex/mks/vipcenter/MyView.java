/*
 * Horizontal progress bar drawn from two bitmaps. The empty bar is painted centred at the top of
 * the view. In an offscreen layer the size of that bitmap, a rectangle covering mPercent of its
 * width is drawn, and the filled bar is composited over it with SRC_IN so the filled image shows
 * only inside the rectangle. setPercent stores the value and asks for a redraw, and every touch is
 * consumed.
 */
package com.valladex.mks.vipcenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valladex.mks.R;

public class MyView extends View {

    private Bitmap bmpForbg;
    private Bitmap bmpBg;
    private PorterDuffXfermode mMode;
    private Paint mXferPaint;
    private RectF mOval;
    private int mPercent;
    private int startLeft;
    private Paint paint;

    public MyView(Context context) {
        super(context);
        init();
    }

    public MyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private Rect targetRect;
    private Paint.FontMetricsInt fontMetrics;

    /**
     * 初始化
     */
    private void init() {
        setFocusable(true);
        bmpBg = BitmapFactory.decodeResource(getResources(), R.drawable.icon_progressbar_def);
        bmpForbg = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_progressbar_sef);
        // SRC_IN keeps source pixels only where the destination already has alpha, here the
        // rectangle, so the red fill colour itself never shows.
        mMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        mXferPaint = new Paint();
        mXferPaint.setColor(Color.RED);
        mXferPaint.setXfermode(mMode);
        mOval = new RectF();
        mOval.left = 0;
        mOval.top = 0;

        mPercent = 00;

        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.mytask_btn));
        paint.setTextSize(24);
        //设置目标矩形的位置
        targetRect = new Rect(100, 100, bmpBg.getWidth() + 100, bmpBg.getHeight() + 100);
        fontMetrics = paint.getFontMetricsInt();
    }

    /**
     * 绘制
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the bar: a 500 px wide view and a 200 px bitmap give startLeft 150.
        startLeft = (getWidth() - bmpBg.getWidth()) / 2;
        mXferPaint.setXfermode(null);
        canvas.drawBitmap(bmpBg, startLeft, 0, mXferPaint);
        // The layer isolates the compositing, so SRC_IN sees only the rectangle and not the empty
        // bar drawn underneath.
        int saveCount = canvas.saveLayer(startLeft, 0, startLeft + bmpBg.getWidth(),
                bmpBg.getHeight() + 0, null,
                Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                        | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                        | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        mOval.left = startLeft;
        mOval.top = 0;
        // Multiplying before dividing keeps integer precision: width 200 at 40 percent gives right
        // = startLeft + 80, while dividing first would give 0 for any percent below 100.
        mOval.right = startLeft + bmpBg.getWidth() * mPercent / 100;
        mOval.bottom = bmpBg.getHeight() + 0;
        mXferPaint.setXfermode(null);
        canvas.drawRect(mOval, mXferPaint);
        mXferPaint.setXfermode(mMode);
        canvas.drawBitmap(bmpForbg, startLeft, 0, mXferPaint);
        // Restoring merges the composited layer back onto the empty bar.
        canvas.restoreToCount(saveCount);

    }

    public void setPercent(int percent) {
        mPercent = percent;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims every touch sequence, so the events stop here instead of passing
        // up to the parent.
        return true;
    }

}
