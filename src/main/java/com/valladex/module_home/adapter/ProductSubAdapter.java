/*
 * Lists product cards in a vlayout section from a list of product beans. Each card shows the first
 * image, name, optional label, formatted price, a struck-through price view and a video badge.
 * Taps are forwarded by position to the one listener set through setOnItemClickListener; with none
 * set, taps do nothing. Label and badge visibility are set on both branches, so recycled holders
 * don't carry them over from an earlier product.
 */
package com.valladex.module_home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.valladex.module_base.bean.RIndexproductListInfoBean;
import com.valladex.module_base.util.GlideUtils;
import com.valladex.module_base.util.StringUtils;
import com.valladex.module_base.util.TextViewUtils;
import com.valladex.module_home.R;
import com.valladex.module_home.activity.HomeContentFragment;

import java.util.ArrayList;
import java.util.List;

public class ProductSubAdapter extends DelegateAdapter.Adapter<ProductSubAdapter.MainViewHolder> {

    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;

    /**
     * Holds at most one listener; a later setter call replaces it, and null turns click forwarding
     * off.
     */
    private OnItemTabClickListener mOnItemClickListener = null;

    // 监听的接口对象
    public interface OnItemTabClickListener {
        /**
         * Receives the adapter position that was captured when the tapped card was bound.
         */
        public void onItemClick(int pos);
    }

    /**
     * Starts empty, so getItemCount returns 0 with the first two constructors.
     */
    private List<RIndexproductListInfoBean.ProductListBean> mData = new ArrayList<>();

    public ProductSubAdapter(Context context, LayoutHelper layoutHelper, @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mLayoutParams = layoutParams;
    }

    /**
     * count is ignored: mData, which getItemCount and binding both read, stays empty until the
     * list constructor's list replaces it.
     */
    public ProductSubAdapter(Context context, LayoutHelper layoutHelper, int count) {
        this(context, layoutHelper, new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
    }

    public ProductSubAdapter(Context context, LayoutHelper layoutHelper, List<RIndexproductListInfoBean.ProductListBean> data) {
        this(context, layoutHelper, new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        // Keeps the caller's list by reference; a null list would make getItemCount throw.
        this.mData=data;
    }

    public int getItemViewType(int position) {
        // The type comes from a constant on HomeContentFragment and is the same for every card.
        return HomeContentFragment.ProductAdapterType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_product_recyclerview, parent, false));
    }

    @Override
    public void onBindViewHolder(final MainViewHolder holder, final int position) {
        // The listener reports the position captured at bind time and is replaced on each rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });

        // image urls are joined with '@'
        ArrayList<String> photoList = StringUtils.stringsToArray(mData.get(position).getImage(), "@");
        // Only the first image is loaded; if the list is empty, the photo call is skipped.
        if (photoList.size() >= 1) {
            GlideUtils.setCropSquarePhoto(mContext, R.drawable.details_product_banner_def, photoList.get(0), holder.mIvProductPhoto);
        }
        // Applies the strike-through style to the real-price view on every bind.
        TextViewUtils.setStrikeout(holder.mTvProductRealPrice);
        String name = mData.get(position).getName();
        mData.get(position).getPrice();
        String type = mData.get(position).getLabel();
        mData.get(position).getDiscountPrice();
        String price = mData.get(position).getFormatPrice();

        // Turns a null formatted price into an empty string before it is shown.
        if (TextUtils.isEmpty(price)) {
            price = "";
        }

        holder.mTvProductTitle.setText(name);

        if (!TextUtils.isEmpty(type)) {
            holder.mTvProductType.setVisibility(View.VISIBLE);
            holder.mTvProductType.setText(type);
        } else {
            holder.mTvProductType.setVisibility(View.GONE);
        }
        holder.mTvProductPrice.setText(price);

        // The video badge is shown only when the product has a video and is hidden otherwise.
        if (mData.get(position).isHasVideo()) {
            holder.mIvIsVideo.setVisibility(View.VISIBLE);
        } else {
            holder.mIvIsVideo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onBindViewHolderWithOffset(MainViewHolder holder, int position, int offsetTotal) {

    }

    @Override
    public int getItemCount() {
        // The card count is the size of the current list.
        return mData.size();
    }

    public void setOnItemClickListener(OnItemTabClickListener onItemTabClickListener) {
        mOnItemClickListener = onItemTabClickListener;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {

        public int createdTimes = 0;
        public volatile int existing = 0;
        public ImageView mIvProductPhoto;
        public ImageView mIvIsVideo;
        public TextView mTvProductRealPrice;
        public TextView mTvProductTitle;
        public TextView mTvProductType;
        public TextView mTvProductPrice;

        public MainViewHolder(View itemView) {
            super(itemView);
            createdTimes++;
            existing++;
            mIvProductPhoto = (ImageView) itemView.findViewById(R.id.iv_product_photo);
            mIvIsVideo = (ImageView) itemView.findViewById(R.id.iv_isvideo);
            mTvProductRealPrice=(TextView)itemView.findViewById(R.id.tv_product_real_price);
            mTvProductTitle=(TextView)itemView.findViewById(R.id.tv_product_title);
            mTvProductType=(TextView)itemView.findViewById(R.id.tv_product_type);
            // All six ids must exist in item_product_recyclerview, or the first call on the
            // missing field throws.
            mTvProductPrice=(TextView)itemView.findViewById(R.id.tv_product_price);
        }

        @Override
        protected void finalize() throws Throwable {
            existing--;
            super.finalize();
        }

    }
}
