/*
 * Shows a horizontal or vertical list of activity entries in a RecyclerView: each row is inflated
 * from home_item_volist, gets its image loaded by Glide, and shows or hides its title and content
 * text. Tapping a row opens WebActivity with the entry's link and URL title. All data comes from
 * the DetailVOList of the ActivityVOBean passed to the constructor.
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
import com.valladex.mks.home.entity.HomePageInfo;

public class RCVoAdapter  extends RecyclerView.Adapter<RCVoAdapter.ViewHolderA>{

    private Context mContext;
    /**
     * Every row and the item count are read from getDetailVOList() on demand, so the list must be
     * non-null when the adapter is attached.
     */
    private HomePageInfo.DataBean.ActivityVOBean activityVOBeen;
    private int count;

    public RCVoAdapter(Context context, HomePageInfo.DataBean.ActivityVOBean voBeen) {
        mContext = context;
        this.activityVOBeen = voBeen;
    }

    @Override
    public ViewHolderA onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_item_volist, parent, false);
        return new ViewHolderA(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderA holder, final int position) {
        // position indexes straight into the detail list, so it runs from 0 to getItemCount() - 1.
        String imgUrl = activityVOBeen.getDetailVOList().get(position).getActivityImg();

        final String htmlUrl= activityVOBeen.getDetailVOList().get(position).getActivityImgLink();

        String title = activityVOBeen.getDetailVOList().get(position).getTitle();
        String content = activityVOBeen.getDetailVOList().get(position).getContent();
        // thumbnail(0.1f) shows a one-tenth-size version of the image first while Glide loads the
        // full one into the holder's ImageView.
        Glide.with(mContext).load(imgUrl).thumbnail(0.1f).into(holder.iv);

        // Content is shown only under a title: a row with an empty title hides both text views,
        // even if its content is not empty, and a title with empty content hides just the content
        // view.
        if (!"".equals(title)) {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(title);
            if (!"".equals(content)) {
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvContent.setText(content);
            } else {
                holder.tvContent.setVisibility(View.GONE);
            }
        } else {
            holder.tvTitle.setVisibility(View.GONE);
            holder.tvContent.setVisibility(View.GONE);
        }

        // The extra keys "title" and "httpurl" are the ones WebActivity reads in onCreate; the
        // link is captured when the row is bound, while the URL title is read from the list at
        // click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,WebActivity.class);
                intent.putExtra("title",activityVOBeen.getDetailVOList().get(position).getUrlTitle());
                intent.putExtra("httpurl", htmlUrl);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return activityVOBeen.getDetailVOList().size();
    }

    class ViewHolderA extends RecyclerView.ViewHolder{
        ImageView iv;
        TextView tvTitle;
        TextView tvContent;
        public ViewHolderA(final View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv_item_img);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_item_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_item_content);
        }
    }

}
