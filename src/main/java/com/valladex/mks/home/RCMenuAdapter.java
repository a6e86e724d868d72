/*
 * Fills the side menu: each string in lvs becomes a row with that title. The first three positions
 * also get an icon and open a screen when tapped. Position alone picks both the icon and the
 * target, so lvs must list its titles in the order of ConsumeActivity, CouponActivity and
 * OpinionActivity.
 */
package com.valladex.mks.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valladex.mks.R;
import com.valladex.mks.drawermenu.consume.ConsumeActivity;
import com.valladex.mks.drawermenu.coupon.CouponActivity;
import com.valladex.module_user.activity.OpinionActivity;

/**
 * 功能：侧边栏菜单
 */
public class RCMenuAdapter extends RecyclerView.Adapter<RCMenuAdapter.ViewHolderA> {
    private Context mContext;
    /**
     * Menu titles. Their count is the row count, and their order must match the position switches
     * below.
     */
    private String[] lvs;

    public RCMenuAdapter(Context context, String[] lvs) {
        this.mContext = context;
        this.lvs = lvs;
    }

    @Override
    public ViewHolderA onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.menu_item, parent, false);
        return new ViewHolderA(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderA holder, final int position) {
        holder.tvTitle.setText(lvs[position]);
        // thumbnail(0.1f) makes Glide show a version at a tenth of the size while the full icon
        // loads. Positions from 3 onward get no icon set here.
        switch (position) {
            case 0:
                Glide.with(mContext).load(R.drawable.icon_me_jilu).thumbnail(0.1f).into(holder.iv);
                break;
            case 1:
                Glide.with(mContext).load(R.drawable.icon_me_coupon).thumbnail(0.1f).into(holder.iv);
                break;
            case 2:
                Glide.with(mContext).load(R.drawable.icon_me_opinion).thumbnail(0.1f).into(holder.iv);
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the screen tied to this position from mContext. Taps on rows from
                // position 3 onward do nothing.
                switch (position) {
                    case 0 :
                        Intent intent = new Intent(mContext, ConsumeActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 1 :
                        Intent intent1 = new Intent(mContext, CouponActivity.class);
                        mContext.startActivity(intent1);
                        break;
                    case 2 :
                        Intent intent2 = new Intent(mContext, OpinionActivity.class);
                        mContext.startActivity(intent2);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lvs.length;
    }

    /**
     * Looks up the icon and title views once per inflated row.
     */
    class ViewHolderA extends RecyclerView.ViewHolder {

        TextView tvTitle;
        ImageView iv;

        public ViewHolderA(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv_item_img);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_item_title);
        }
    }
}
