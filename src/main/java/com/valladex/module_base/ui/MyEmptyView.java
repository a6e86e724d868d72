/*
 * Full-page placeholder built in code from four stacked children: a spinner, an image, a title and
 * a detail line. Every show call makes the view visible and sets each child's visibility from its
 * arguments, so anything not passed is hidden. hide only makes the whole view gone, leaving the
 * children as they were.
 */
package com.valladex.module_base.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 空页面：加载中、无数据或出错（带图片和文字，整页点击重试）
 */
public class MyEmptyView extends LinearLayout {
    private final ProgressBar mLoading;
    private final ImageView mImage;
    private final TextView mTitle;
    private final TextView mDetail;

    public MyEmptyView(Context context) {
        this(context, null);
    }

    public MyEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        mLoading = new ProgressBar(context);
        mImage = new ImageView(context);
        mTitle = new TextView(context);
        mDetail = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextColor(0xFF333333);
        mDetail.setGravity(Gravity.CENTER);
        mDetail.setTextColor(0xFF999999);
        addView(mLoading);
        addView(mImage);
        addView(mTitle);
        addView(mDetail);
    }

    public void show(boolean loading) {
        show(loading, null, null, null, null);
    }

    public void show(String title, String detail) {
        show(false, null, title, detail, null);
    }

    /**
     * imageRes is an Integer so that null can mean no image.
     */
    public void show(boolean loading, Integer imageRes, String title, String detail, View.OnClickListener listener) {
        setVisibility(VISIBLE);
        mLoading.setVisibility(loading ? VISIBLE : GONE);
        mImage.setVisibility(imageRes == null ? GONE : VISIBLE);
        if (imageRes != null) {
            mImage.setImageResource(imageRes);
        }
        // A retry listener with no detail text gets a default hint, so the page shows that it can
        // be tapped.
        if (TextUtils.isEmpty(detail) && listener != null) {
            detail = "点击重试";
        }
        setText(mTitle, title);
        setText(mDetail, detail);
        // setOnClickListener makes the view clickable even for a null listener, so setClickable
        // must follow it. Otherwise a page without retry would still swallow taps.
        setOnClickListener(listener);
        setClickable(listener != null);
    }

    private static void setText(TextView view, String text) {
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        view.setText(text);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
