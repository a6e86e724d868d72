/*
 * Shows a vertical stack of screen-width product photos in a vlayout DelegateAdapter section, one
 * row per URL string in the list passed in. The constructor reads the display width once from the
 * Activity window. Each bind sizes the ImageView to that width with free height and shows a
 * placeholder. It then starts a Glide load whose result is applied only while the view's tag still
 * equals the URL the load was started for.
 */
package com.valladex.module_home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valladex.module_home.R;

import java.util.ArrayList;

public class ProductImageSubAdapter extends DelegateAdapter.Adapter<ProductImageSubAdapter.MainViewHolder> {

    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    private int mCount = 0;

    private ArrayList<String> mDatas;
    /**
     * Screen width in pixels, fixed at construction; used as each image's width and, times five,
     * as its maximum height.
     */
    private final int width;

    public ProductImageSubAdapter(Context context, LayoutHelper layoutHelper, ArrayList<String> mDatas, @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mDatas = mDatas;
        this.mLayoutParams = layoutParams;
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
    }

    public int getItemViewType(int position) {
        // Every row reports the constant type 4, distinct from the 1 and 2 used by the info and
        // like sections.
        return 4;
    }

    public ProductImageSubAdapter(Context context, LayoutHelper layoutHelper, ArrayList<String> mDatas) {
        // Defaults each row to the parent's full width and a height that wraps its content.
        this(context, layoutHelper, mDatas, new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_product_image_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final MainViewHolder holder, final int position) {
        // A fresh copy on each bind, so the shared mLayoutParams object is never attached to a
        // view and changed through it.
        holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(mLayoutParams));

        ViewGroup.LayoutParams lp = holder.mImageView.getLayoutParams();
        lp.width = width;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.mImageView.setLayoutParams(lp);
        holder.mImageView.setMaxWidth(width);
        // For example, on a 1080-pixel-wide screen the image may be up to 5400 pixels tall.
        holder.mImageView.setMaxHeight(width * 5);
        // Resetting to the placeholder before the load starts keeps a recycled view from showing
        // the previous row's photo.
        holder.mImageView.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.details_photo_def));

        final String tag=mDatas.get(position);
        holder.mImageView.setTag(tag);

        // only apply the result if the view has not been rebound to another url meanwhile
        Glide.with(mContext).load(tag).thumbnail(0.1f).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                if (tag.equals(holder.mImageView.getTag())) {
                    holder.mImageView.setImageDrawable(resource);
                }
            }
        });
    }

    @Override
    protected void onBindViewHolderWithOffset(MainViewHolder holder, int position, int offsetTotal) {

    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so rows appear and disappear as URLs are added to
        // or removed from that list.
        return mDatas.size();
    }

    class MainViewHolder extends RecyclerView.ViewHolder {

        public int createdTimes = 0;
        public volatile int existing = 0;
        public ImageView mImageView;

        public MainViewHolder(View itemView) {
            super(itemView);
            createdTimes++;
            existing++;
            // Looks up the one ImageView in item_product_image_adapter; RCProductPhotoAdapter
            // reads the same id.
            mImageView=(ImageView)itemView.findViewById(R.id.iv_viewpager_photo);
        }

        @Override
        protected void finalize() throws Throwable {
            // existing is decremented only when the garbage collector finalizes this holder.
            existing--;
            super.finalize();
        }

    }
}
