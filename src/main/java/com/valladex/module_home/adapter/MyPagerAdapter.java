/*
 * Turns a list of drawable resource ids into ViewPager pages, one new ImageView per page. The
 * ImageView itself is returned as the page key, so isViewFromObject compares by identity and
 * destroyItem removes that same view.
 */
package com.valladex.module_home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 卡片轮播：每个图片资源一页
 */
public class MyPagerAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<Integer> mDrawableIds;

    public MyPagerAdapter(Context context, List<Integer> drawableIds) {
        mContext = context;
        mDrawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        // Read live from the list passed to the constructor, which is kept by reference.
        return mDrawableIds.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(mContext);
        // FIT_XY stretches the drawable to fill the page on both axes, so its aspect ratio is not
        // kept.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageResource(mDrawableIds.get(position));
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
