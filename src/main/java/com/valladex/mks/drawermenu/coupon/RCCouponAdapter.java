/*
 * Binds a list of coupon records to a RecyclerView. The status given once at construction picks
 * both the row layout and whether rows respond to taps. A tapped row opens UseCouponActivity with
 * the coupon's couponId and customerCouponId as extras, which that activity uses to load the
 * detail.
 */
package com.valladex.mks.drawermenu.coupon;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valladex.mks.R;

import java.util.List;

public class RCCouponAdapter extends RecyclerView.Adapter<RCCouponAdapter.ViewHolderA> {

    private Context mContext;
    /**
     * Held by reference, so the caller must notify the adapter after changing this list;
     * getItemCount reads its size on every call.
     */
    List<CouponBean.DataBean> dataBeanList;
    private int status;
    public RCCouponAdapter(Context context,List<CouponBean.DataBean> dataBeanList,int status) {
        mContext=context;
        this.dataBeanList=dataBeanList;
        this.status=status;
    }

    @Override
    public ViewHolderA onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Status 0, 1 and 2 select coupon_item, coupon_item_1 and coupon_item_2. Each of these
        // layouts must contain the four TextView ids that ViewHolderA looks up.
        if (status==0) {
            view = LayoutInflater.from(mContext).inflate(R.layout.coupon_item, parent, false);
        }else if (status==1){
            view=LayoutInflater.from(mContext).inflate(R.layout.coupon_item_1,parent,false);
        }else if (status==2){
            view=LayoutInflater.from(mContext).inflate(R.layout.coupon_item_2,parent,false);
        }
        return new ViewHolderA(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderA holder, final int position) {
        holder.tvName.setText(dataBeanList.get(position).getCouponName());
        // The amount is shown with the 元 suffix appended, so an amount of 20 appears as 20元.
        holder.tvAmount.setText(dataBeanList.get(position).getAmount()+"元");
        holder.tvEndTime.setText(dataBeanList.get(position).getEndDate());
        holder.tvUseStore.setText(dataBeanList.get(position).getUseStore());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,UseCouponActivity.class);
                intent.putExtra("couponId",dataBeanList.get(position).getCouponId());
                intent.putExtra("customerCouponId",dataBeanList.get(position).getCustomerCouponId());
                mContext.startActivity(intent);
            }
        });
        // Only status 0 leaves rows enabled. A disabled view does not fire its click listener, so
        // lists built with status 1 or 2 never open UseCouponActivity.
        if (status==0){
            holder.itemView.setEnabled(true);
        }else {
            holder.itemView.setEnabled(false);
        }
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    /**
     * Looks up the four text views once per inflated row, so binding only sets their text.
     */
    class ViewHolderA extends RecyclerView.ViewHolder {
        TextView tvName,tvAmount,tvEndTime,tvUseStore;

        public ViewHolderA(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_coupon_name);
            tvAmount = (TextView)itemView.findViewById(R.id.tv_amount);
            tvEndTime = (TextView)itemView.findViewById(R.id.tv_end_time);
            tvUseStore = (TextView)itemView.findViewById(R.id.tv_use_store);
        }

    }
}
