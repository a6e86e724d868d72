/*
 * Shows a section of avatar cells for users who liked a product, each loaded from a URL in the
 * datas list into a rounded image view. The cell count comes from the constructor, not from the
 * list. Cells past the end of the list are bound but hidden, and so are all cells when the list is
 * null or empty.
 */
package com.valladex.module_home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.valladex.module_base.util.GlideUtils;
import com.valladex.module_home.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;

public class ProductLikeSubAdapter extends DelegateAdapter.Adapter<ProductLikeSubAdapter.MainViewHolder> {

    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    private int mCount = 1;

    private ArrayList<String> datas;

    public ProductLikeSubAdapter(Context context, LayoutHelper layoutHelper, int count, @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mCount = count;
        this.mLayoutParams = layoutParams;
    }

    public ProductLikeSubAdapter(Context context, LayoutHelper layoutHelper, ArrayList<String> datas, int count) {
        // Default cell params: full width and 300 pixels tall; only the datas list is set beyond
        // what the main constructor does.
        this(context, layoutHelper, count, new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        this.datas=datas;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_product_like_adapter, parent, false));
    }

    public int getItemViewType(int position) {
        // Every cell of this section reports view type 2.
        return 2;
    }

    @Override
    public void onBindViewHolder(final MainViewHolder holder, final int position) {
        // With count 5 and three URLs, positions 0 to 2 show avatars and 3 and 4 are set GONE.
        // Every path sets visibility, so a recycled cell never keeps an earlier state.
        if (datas == null || datas.size() == 0) {
            holder.iv.setVisibility(View.GONE);
        } else {
            if (position < datas.size()) {
                holder.iv.setVisibility(View.VISIBLE);
                GlideUtils.setRadiusPhoto(mContext, R.drawable.user_photo_def, datas.get(position), holder.iv);
            } else if (position >= datas.size()) {
                holder.iv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onBindViewHolderWithOffset(MainViewHolder holder, int position, int offsetTotal) {

    }

    @Override
    public int getItemCount() {
        // Fixed at construction; changing the datas list later does not change the number of
        // cells.
        return mCount;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {

        public int createdTimes = 0;
        public volatile int existing = 0;
        public QMUIRadiusImageView iv;

        public MainViewHolder(View itemView) {
            super(itemView);
            createdTimes++;
            existing++;

            // The view with this id must be a QMUIRadiusImageView, or the cast throws.
            iv=(QMUIRadiusImageView)itemView.findViewById(R.id.q_iv_like_user);

        }

        @Override
        protected void finalize() throws Throwable {
            existing--;
            super.finalize();
        }

    }
}
