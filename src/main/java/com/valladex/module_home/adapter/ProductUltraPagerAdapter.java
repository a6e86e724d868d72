/*
 * Shows one remote image per page: each page is a fresh ImageView filled by Glide from the URL at
 * that position, with a default drawable when the load fails. The view itself is the page key.
 */
package com.valladex.module_home.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valladex.module_home.R;

import java.util.List;

/**
 * 商品图片翻页（UltraViewPager）：每页一张图
 */
public class ProductUltraPagerAdapter extends PagerAdapter {
    private final boolean isMultiScr;
    private final List<String> mUrls;

    public ProductUltraPagerAdapter(boolean isMultiScr, List<String> urls) {
        this.isMultiScr = isMultiScr;
        this.mUrls = urls;
    }

    @Override
    public int getCount() {
        return mUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        // isMultiScr picks CENTER_CROP, which fills the page and crops the overflow, over
        // FIT_CENTER, which shows the whole image and may leave empty bands.
        imageView.setScaleType(isMultiScr ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        Glide.with(container.getContext()).load(mUrls.get(position)).error(R.drawable.details_photo_def).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
