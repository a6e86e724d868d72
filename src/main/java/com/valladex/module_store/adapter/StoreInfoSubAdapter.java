/*
 * Binds one store-detail row for a vlayout DelegateAdapter from the RShopDetailInfoBean given at
 * construction: store name, score as both a rating bar and text, address, opening hours, a follow
 * button, and phone and address icons. Those icons switch to their "null" drawables when the phone
 * number or coordinates are missing. The follow button, address icon and phone icon all report to
 * one OnMyItemClickListener with the clicked View, so the receiver must tell them apart by the
 * view itself. The listener field is read at click time, so it may be set before or after binding.
 */
package com.valladex.module_store.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.valladex.module_base.bean.RShopDetailInfoBean;
import com.valladex.module_base.util.AppUtils;
import com.valladex.module_store.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class StoreInfoSubAdapter extends DelegateAdapter.Adapter<StoreInfoSubAdapter.MainViewHolder> {

    // 上下文
    private Context mContext;
    // 布局辅助类
    private LayoutHelper mLayoutHelper;
    // item个数
    private int mCount = 1;
    // 门店详情数据
    private RShopDetailInfoBean mShopInfo;

    private VirtualLayoutManager.LayoutParams mLayoutParams;

    public StoreInfoSubAdapter(Context context, LayoutHelper layoutHelper, RShopDetailInfoBean shopInfo) {
        // Defaults both dimensions to MATCH_PARENT when the caller gives no layout params.
        this(context, layoutHelper, shopInfo, new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT, VirtualLayoutManager.LayoutParams.MATCH_PARENT));
    }

    /**
     * shopInfo must be non-null by the time the row is bound, because onBindViewHolder reads its
     * getters without a null check.
     */
    public StoreInfoSubAdapter(Context context, LayoutHelper layoutHelper, RShopDetailInfoBean shopInfo, @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        mShopInfo = shopInfo;
        this.mLayoutParams = layoutParams;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns type 2, unlike the 1 used by StoreTabSubAdapter. RecyclerView
        // keeps holders in separate pools by type, so the two adapters' holders are not swapped.
        return 2;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Hands back the caller's helper unchanged, so the caller decides how this row is laid
        // out.
        return mLayoutHelper;
    }

    @Override
    public StoreInfoSubAdapter.MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // passed only to resolve the layout params from the XML.
        return new MainViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.item_store_info_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final StoreInfoSubAdapter.MainViewHolder holder, final int position) {
        String storeName = mShopInfo.getStoreName();
        double score = mShopInfo.getScore();
        String addressStr = mShopInfo.getAddress();
        String timeStr = mShopInfo.getOpenHours();
        String phoneStr = mShopInfo.getTel();
        // An empty or null latitude becomes 0, and a 0 coordinate later selects the address "null"
        // icon.
        long latitude;
        if (TextUtils.isEmpty(mShopInfo.getLatitude())) {
            latitude = 0;
        } else {
            latitude = Long.parseLong(mShopInfo.getLatitude());
        }
        long longitude;
        if (TextUtils.isEmpty(mShopInfo.getLongitude())) {
            longitude = 0;
        } else {
            longitude = Long.parseLong(mShopInfo.getLongitude());
        }

        // Null or empty text is replaced with "" so it never reaches the views as null. This
        // matters most for timeStr, since concatenating null into the hours label would print
        // "null".
        if (TextUtils.isEmpty(storeName)) {
            storeName = "";
        }
        if (TextUtils.isEmpty(addressStr)) {
            addressStr = "";
        }
        if (TextUtils.isEmpty(timeStr)) {
            timeStr = "";
        }
        if (TextUtils.isEmpty(phoneStr)) {
            phoneStr = "";
        }
        // The same adjusted score feeds both the rating bar and the score text, so the two always
        // agree.
        score = AppUtils.getScoreDouble(score);

        holder.tvStoreName.setText(storeName);
        holder.ratingBar.setRating((float) score);
        // Concatenating with "" uses Double.toString, so 4.5 shows as "4.5" and 4.0 as "4.0".
        holder.tvShopScore.setText(score + "");
        holder.tvShopAddress.setText(addressStr);
        holder.tvShopTime.setText("营业时间：" + timeStr);
        holder.qbtnCareShop.setText(mShopInfo.isCollect() ? "已关注" : "关注");
        // phoneStr was already normalised above, so comparing with "" covers both a null and an
        // empty number.
        if ("".equals(phoneStr)) {
            holder.ivShopPhone.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_shop_phone_null));
        } else {
            holder.ivShopPhone.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_shop_phone));
        }
        // Either coordinate being 0 is enough to show the null icon. For example, latitude "" and
        // longitude "120" give 0 and 120, which selects icon_shop_address_null.
        if (latitude == 0 || longitude == 0) {
            holder.ivShopAddress.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_shop_address_null));
        } else {
            holder.ivShopAddress.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_shop_address));
        }
        // All three listeners pass the bound position; with a count of 1 this is 0.
        holder.qbtnCareShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is checked when the click happens rather than at bind time, so a
                // listener set after binding still receives clicks.
                if (onMyItemClickListener != null) {
                    onMyItemClickListener.onItemClick(v, position);
                }
            }
        });
        holder.ivShopAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyItemClickListener != null) {
                    onMyItemClickListener.onItemClick(v, position);
                }
            }
        });
        holder.ivShopPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyItemClickListener != null) {
                    onMyItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * Left empty because all binding happens in onBindViewHolder.
     */
    @Override
    protected void onBindViewHolderWithOffset(MainViewHolder holder, int position, int offsetTotal) {

    }


    @Override
    public int getItemCount() {
        // Stays at 1, because no method in this class changes mCount.
        return mCount;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        // 创建次数
        public int createdTimes = 0;
        // 存活个数，回收时减少
        public volatile int existing = 0;
        TextView tvStoreName;
        RatingBar ratingBar;
        TextView tvShopScore;
        QMUIRoundButton qbtnCareShop;
        TextView tvShopAddress;
        TextView tvShopTime;
        ImageView ivShopAddress;
        ImageView ivShopPhone;

        /**
         * The view lookups run once per holder. Every id must exist in item_store_info_adapter,
         * otherwise the field stays null and binding fails.
         */
        public MainViewHolder(View itemView) {
            super(itemView);
            createdTimes++;
            existing++;
            tvStoreName = itemView.findViewById(R.id.tv_store_name);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            tvShopScore = itemView.findViewById(R.id.tv_shop_score);
            qbtnCareShop = itemView.findViewById(R.id.qbtn_care_shop);
            tvShopAddress = itemView.findViewById(R.id.tv_shop_address);
            tvShopTime = itemView.findViewById(R.id.tv_shop_time);
            ivShopAddress = itemView.findViewById(R.id.iv_shop_address);
            ivShopPhone = itemView.findViewById(R.id.iv_shop_phone);
        }

        @Override
        protected void finalize() throws Throwable {
            existing--;
            super.finalize();
        }
    }

    /**
     * Null until setOnMyItemClickListener is called; clicks are ignored while it is null.
     */
    private OnMyItemClickListener onMyItemClickListener;

    public OnMyItemClickListener getOnMyItemClickListener() {
        return onMyItemClickListener;
    }

    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }

    //暴露接口方便外部调用
    public interface OnMyItemClickListener {
        // 点击事件对应的方法，point为点击的item的位置
        void onItemClick(View itemView, int point);
    }
}
