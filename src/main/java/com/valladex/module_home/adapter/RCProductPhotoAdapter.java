/*
 * Binds screen-width product photos from a list of URL strings through BaseQuickAdapter, using the
 * same per-image steps as the vlayout image section. It sizes the view to the screen width and
 * shows a placeholder. It then applies the Glide result only while the view's tag still holds that
 * URL. The screen width is read again from the Activity window on every convert call, so mContext
 * must be an Activity.
 */
package com.valladex.module_home.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valladex.module_home.R;

import java.util.List;

public class RCProductPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int width;

    private List<String> mPathList;

    public RCProductPhotoAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        // The same list reference that is passed to the superclass, kept here as well.
        mPathList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        final ImageView imageView = helper.getView(R.id.iv_viewpager_photo);

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // width is a field but is overwritten on each call, so it holds the width from the latest
        // bind.
        width = dm.widthPixels;

        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = width;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        imageView.setLayoutParams(lp);
        imageView.setMaxWidth(width);
        // Caps the height at five times the screen width, for example 5400 pixels on a 1080-pixel
        // screen.
        imageView.setMaxHeight(width * 5);
        // The placeholder goes in before the load, so a recycled view doesn't show the previous
        // photo while the new one loads.
        imageView.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.details_photo_def));

        final String tag=item;
        imageView.setTag(tag);

        // only apply the result if the view has not been rebound to another url meanwhile
        Glide.with(mContext).load(tag).thumbnail(0.1f).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                if (tag.equals(imageView.getTag())) {
                    imageView.setImageDrawable(resource);
                }
            }
        });

    }
}
