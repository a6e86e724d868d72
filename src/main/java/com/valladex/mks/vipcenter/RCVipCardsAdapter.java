/*
 * Binds a grid of card images, one drawable resource id per item, and opens RightsDetailActivity
 * for the tapped card, passing its position as a string and showTransformer true.
 */
package com.valladex.mks.vipcenter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valladex.mks.R;

import java.util.List;

/**
 * 会员权益的卡片网格：点一张卡打开权益详情，停在这张卡上（position 以字符串传，详情页用 Integer.parseInt 读）
 */
public class RCVipCardsAdapter extends RecyclerView.Adapter<RCVipCardsAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Drawable resource ids; the list is kept, not copied, so the caller must call the notify
     * methods after changing it.
     */
    private final List<Integer> mCards;

    public RCVipCardsAdapter(Context context, List<Integer> cards) {
        mContext = context;
        mCards = cards;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.vip_cards_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.ivCard.setImageResource(mCards.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RightsDetailActivity.class);
                // getAdapterPosition is read at click time instead of the bound position, so the
                // index stays right after items move without a rebind.
                intent.putExtra("position", String.valueOf(holder.getAdapterPosition()));
                intent.putExtra("showTransformer", true);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCards.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivCard;

        ViewHolder(View itemView) {
            super(itemView);
            // Looks the view up once per holder, so binding does not search the layout again.
            ivCard = (ImageView) itemView.findViewById(R.id.iv_vip_card);
        }
    }
}
