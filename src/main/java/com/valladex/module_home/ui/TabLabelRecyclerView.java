/*
 * A plain RecyclerView subclass: both constructors pass straight to RecyclerView and nothing is
 * overridden, so its layout manager and adapter decide all it shows.
 */
package com.valladex.module_home.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 首页二级分类标签栏（横向列表）
 */
public class TabLabelRecyclerView extends RecyclerView {
    public TabLabelRecyclerView(Context context) {
        super(context);
    }

    public TabLabelRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
