/*
 * Supplies the home list's banner block to a vlayout DelegateAdapter as exactly one RecyclerView
 * item, whose view is a ViewPager built in code at full width and a fixed height. Each bind sets a
 * fresh PagerAdapter on that pager. The PagerAdapter makes one ImageView per banner entry and
 * loads its image through GlideUtils, with a default drawable. The banner list is held by
 * reference, so the page count always reads the list's current size.
 */
package com.valladex.module_home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.valladex.module_base.bean.RIndexproductListInfoBean;
import com.valladex.module_base.util.DensityUtil;
import com.valladex.module_base.util.GlideUtils;
import com.valladex.module_home.R;
import com.valladex.module_home.activity.HomeContentFragment;

import java.util.ArrayList;

/**
 * 首页商品列表上方的横幅：一行，左右滑动切换图片
 */
public class BannerSubAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final LayoutHelper mLayoutHelper;
    private final ArrayList<RIndexproductListInfoBean.BannerListBean> mData;

    public BannerSubAdapter(Context context, LayoutHelper layoutHelper, ArrayList<RIndexproductListInfoBean.BannerListBean> data) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        mData = data;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    /**
     * 与商品格子（类型 2）不同，DelegateAdapter 按类型复用视图
     */
    @Override
    public int getItemViewType(int position) {
        return HomeContentFragment.BannerAdapterType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewPager pager = new ViewPager(mContext);
        // RecyclerView items need RecyclerView-type layout params, which
        // VirtualLayoutManager.LayoutParams supplies; the height is 150 passed through
        // DensityUtil.dip2px.
        pager.setLayoutParams(new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 150)));
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(pager) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewPager) holder.itemView).setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough here and destroyItem can cast the key back to a View.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideUtils.setCropSquarePhoto(mContext, R.drawable.details_product_banner_def, mData.get(i).getImage(), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int i, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always one item, even with an empty banner list: the pager then has no pages but still
        // takes its full height.
        return 1;
    }
}
