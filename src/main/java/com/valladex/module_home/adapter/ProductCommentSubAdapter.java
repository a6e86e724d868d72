/*
 * Renders product review rows inside a vlayout DelegateAdapter: the layout helper given at
 * construction is returned by onCreateLayoutHelper, each row is inflated from one layout, and
 * onBindViewHolder fills it from the list entry at that position. A row shows the reviewer, the
 * rating, the comment text with up to three photos, an optional follow-up section with up to three
 * photos, the clerk and shop, the distance and the like count. Tapping like marks the entry in the
 * shared list as liked and then reports the position to the listener set through
 * setOnMyItemClickListener.
 */
package com.valladex.module_home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.valladex.module_base.bean.RLevelTwoPageInfoBean;
import com.valladex.module_base.util.AppUtils;
import com.valladex.module_base.util.GlideUtils;
import com.valladex.module_base.util.StringUtils;
import com.valladex.module_home.R;

import java.util.ArrayList;

public class ProductCommentSubAdapter extends DelegateAdapter.Adapter<ProductCommentSubAdapter.MainViewHolder> {

    private Context mContext;

    private LayoutHelper mLayoutHelper;
    /**
     * Held by reference, not copied; a like click writes back into its entries, and its size is
     * the row count.
     */
    private ArrayList<RLevelTwoPageInfoBean.ListBean> mComments;

    private OnMyItemClickListener onMyItemClickListener;

    private VirtualLayoutManager.LayoutParams mLayoutParams;

    /**
     * Defaults the row layout params to match parent in both directions.
     */
    public ProductCommentSubAdapter(Context context, LayoutHelper layoutHelper, final ArrayList<RLevelTwoPageInfoBean.ListBean> comments) {
        this(context, layoutHelper, comments, new VirtualLayoutManager.LayoutParams(
                VirtualLayoutManager.LayoutParams.MATCH_PARENT, VirtualLayoutManager.LayoutParams.MATCH_PARENT));
    }

    public ProductCommentSubAdapter(Context context, LayoutHelper layoutHelper, final ArrayList<RLevelTwoPageInfoBean.ListBean> comments, @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        mComments = comments;
        mLayoutParams = layoutParams;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same view type, 6, so any holder created here can be rebound to
        // any position.
        return 6;
    }

    /**
     * Hands the DelegateAdapter the helper passed in, which decides how these rows are laid out.
     */
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_product_comment_adapter, parent, false);

        return new MainViewHolder(view);
    }

    private int mCount = 0;

    /**
     * Left empty; all binding is done in onBindViewHolder.
     */
    @Override
    protected void onBindViewHolderWithOffset(MainViewHolder holder, int position, int offsetTotal) {
    }

    @Override
    public void onBindViewHolder(final MainViewHolder holder, final int position) {
        String head = mComments.get(position).getHead();
        String name = mComments.get(position).getName();
        String time = mComments.get(position).getTime();
        double score = mComments.get(position).getScore();
        String addComment = mComments.get(position).getAddComment();
        String addImage = mComments.get(position).getAddImage();
        String gapTime = mComments.get(position).getGapTime();
        String comment = mComments.get(position).getComment();
        String image = mComments.get(position).getImage();
        String clerkName = mComments.get(position).getClerkName();
        String shopName = mComments.get(position).getShopName();
        String distance = mComments.get(position).getDistance();
        int likeNum = mComments.get(position).getLikeNum();
        boolean isSelfLike = mComments.get(position).isSelfLike();
        boolean isHideJudge = mComments.get(position).isHideJudge();

        // Null or empty strings are turned into "" first, so the text views below never receive
        // null.
        if (TextUtils.isEmpty(head)) {
            head = "";
        }
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        if (TextUtils.isEmpty(time)) {
            time = "";
        }
        if (TextUtils.isEmpty(addComment)) {
            addComment = "";
        }
        if (TextUtils.isEmpty(addImage)) {
            addImage = "";
        }
        if (TextUtils.isEmpty(gapTime)) {
            gapTime = "";
        }
        if (TextUtils.isEmpty(comment)) {
            comment = "";
        }
        if (TextUtils.isEmpty(image)) {
            image = "";
        }
        if (TextUtils.isEmpty(clerkName)) {
            clerkName = "";
        }
        if (TextUtils.isEmpty(shopName)) {
            shopName = "";
        }
        if (TextUtils.isEmpty(distance)) {
            distance = "";
        }
        // The score is passed through AppUtils.getScoreDouble, and the result feeds both the
        // rating bar and the text; the text uses Double's string form, so a value of 4 shows as
        // "4.0".
        score = AppUtils.getScoreDouble(score);

        ArrayList<String> addPhotos = new ArrayList<>();
        ArrayList<String> commentPhotos = new ArrayList<>();

        // Both image fields are split on "@"; the size of each resulting list decides how many
        // photo slots are shown below.
        addPhotos = StringUtils.stringsToArray(addImage, "@");
        commentPhotos = StringUtils.stringsToArray(image, "@");

        // The avatar URL, which may be empty, goes to GlideUtils together with
        // R.drawable.user_def.
        GlideUtils.setRadiusPhoto(mContext, R.drawable.user_def, head, holder.ivUserPhoto);

        holder.tvName.setText(TextUtils.isEmpty(name) ? "" : name);
        holder.tvTime.setText(TextUtils.isEmpty(time) ? "" : time);
        holder.ratingBar.setRating((float) score);
        holder.tvScore.setText("" + score);

        // A blank main comment hides its view; otherwise the view is made visible again, since a
        // recycled holder may have hidden it.
        if (TextUtils.isEmpty(comment)) {
            holder.tvComment.setVisibility(View.GONE);
        } else {
            holder.tvComment.setVisibility(View.VISIBLE);
            holder.tvComment.setText(comment);
        }

        // Each case sets the visibility of all three views, because a recycled holder keeps
        // whatever the previous row left. More than three photos show the first three.
        switch (commentPhotos.size()) {
            case 0:
                holder.ivCommentPhoto1.setVisibility(View.GONE);
                holder.ivCommentPhoto2.setVisibility(View.GONE);
                holder.ivCommentPhoto3.setVisibility(View.GONE);
                break;
            case 1:
                holder.ivCommentPhoto1.setVisibility(View.VISIBLE);
                holder.ivCommentPhoto2.setVisibility(View.GONE);
                holder.ivCommentPhoto3.setVisibility(View.GONE);

                // Every shown slot is loaded through GlideUtils with the same drawable argument.
                GlideUtils.setCommentPhoto(mContext, R.drawable.details_product_banner_def, commentPhotos.get(0), holder.ivCommentPhoto1);
                break;
            case 2:
                holder.ivCommentPhoto1.setVisibility(View.VISIBLE);
                holder.ivCommentPhoto2.setVisibility(View.VISIBLE);
                holder.ivCommentPhoto3.setVisibility(View.GONE);

                GlideUtils.setCommentPhoto(mContext, R.drawable.details_product_banner_def, commentPhotos.get(0), holder.ivCommentPhoto1);
                GlideUtils.setCommentPhoto(mContext, R.drawable.details_product_banner_def, commentPhotos.get(1), holder.ivCommentPhoto2);
                break;
            case 3:
            default:
                holder.ivCommentPhoto1.setVisibility(View.VISIBLE);
                holder.ivCommentPhoto2.setVisibility(View.VISIBLE);
                holder.ivCommentPhoto3.setVisibility(View.VISIBLE);

                GlideUtils.setCommentPhoto(mContext, R.drawable.details_product_banner_def, commentPhotos.get(0), holder.ivCommentPhoto1);
                GlideUtils.setCommentPhoto(mContext, R.drawable.details_product_banner_def, commentPhotos.get(1), holder.ivCommentPhoto2);
                GlideUtils.setCommentPhoto(mContext, R.drawable.details_product_banner_def, commentPhotos.get(2), holder.ivCommentPhoto3);
                break;
        }

        // The label text is gapTime followed by a fixed suffix, so "3" becomes "3" plus the
        // suffix; an empty gapTime clears the text.
        if (!TextUtils.isEmpty(gapTime)) {
            holder.tvAddDays.setText(gapTime + "追评");
        } else {
            holder.tvAddDays.setText("");
        }

        // The label's visibility depends on the follow-up content, not on gapTime: it shows when
        // there is follow-up text or at least one follow-up photo, even if its own text is blank.
        if (TextUtils.isEmpty(addComment) && addPhotos.size() == 0) {
            holder.tvAddDays.setVisibility(View.GONE);
        } else {
            holder.tvAddDays.setVisibility(View.VISIBLE);
        }

        // The follow-up text toggles only its own view; the label above is handled separately.
        if (TextUtils.isEmpty(addComment)) {
            holder.tvAddComment.setVisibility(View.GONE);
        } else {
            holder.tvAddComment.setVisibility(View.VISIBLE);
            holder.tvAddComment.setText(addComment);
        }

        // The follow-up photos use the same three-slot rule as the main photos.
        switch (addPhotos.size()) {
            case 0:
                holder.ivSecondCommentPhoto1.setVisibility(View.GONE);
                holder.ivSecondCommentPhoto2.setVisibility(View.GONE);
                holder.ivSecondCommentPhoto3.setVisibility(View.GONE);
                break;
            case 1:
                holder.ivSecondCommentPhoto1.setVisibility(View.VISIBLE);
                holder.ivSecondCommentPhoto2.setVisibility(View.GONE);
                holder.ivSecondCommentPhoto3.setVisibility(View.GONE);

                GlideUtils.setCommentPhoto(mContext, R.drawable.details_product_banner_def, addPhotos.get(0), holder.ivSecondCommentPhoto1);
                break;
            case 2:
                holder.ivSecondCommentPhoto1.setVisibility(View.VISIBLE);
                holder.ivSecondCommentPhoto2.setVisibility(View.VISIBLE);
                holder.ivSecondCommentPhoto3.setVisibility(View.GONE);

                GlideUtils.setCommentPhoto(mContext, R.drawable.details_product_banner_def, addPhotos.get(0), holder.ivSecondCommentPhoto1);
                GlideUtils.setCommentPhoto(mContext, R.drawable.details_product_banner_def, addPhotos.get(1), holder.ivSecondCommentPhoto2);
                break;
            case 3:
            default:
                holder.ivSecondCommentPhoto1.setVisibility(View.VISIBLE);
                holder.ivSecondCommentPhoto2.setVisibility(View.VISIBLE);
                holder.ivSecondCommentPhoto3.setVisibility(View.VISIBLE);

                GlideUtils.setCommentPhoto(mContext, R.drawable.details_product_banner_def, addPhotos.get(0), holder.ivSecondCommentPhoto1);
                GlideUtils.setCommentPhoto(mContext, R.drawable.details_product_banner_def, addPhotos.get(1), holder.ivSecondCommentPhoto2);
                GlideUtils.setCommentPhoto(mContext, R.drawable.details_product_banner_def, addPhotos.get(2), holder.ivSecondCommentPhoto3);
                break;
        }

        // Clerk and shop are joined with "/" even when either is empty, so clerk "" and shop "A"
        // give "/A".
        holder.tvAddress.setText((TextUtils.isEmpty(clerkName) ? "" : clerkName) + "/" + (TextUtils.isEmpty(shopName) ? "" : shopName));
        // Distance is shown as given, or blank.
        holder.tvShopDistance.setText(TextUtils.isEmpty(distance) ? "" : distance);
        // The like count is shown as stored in the entry, followed by a fixed suffix.
        holder.tvLikeNum.setText(likeNum + "人喜欢");

        // A liked entry is shown checked and disabled so it cannot be unliked; otherwise both
        // properties are reset, since a recycled holder may carry the disabled state of a liked
        // row.
        if (isSelfLike) {
            holder.cbLike.setChecked(isSelfLike);
            holder.cbLike.setEnabled(false);
        } else {
            holder.cbLike.setEnabled(true);
            holder.cbLike.setChecked(isSelfLike);
        }


        // A new listener is set on every bind, replacing the one left from the holder's previous
        // row, and it captures this bind's position.
        holder.cbLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabling the box and then setting the entry's flag keeps the row checked and
                // disabled if it is rebound later; the like count text is not changed here.
                holder.cbLike.setEnabled(false);
                mComments.get(position).setSelfLike(true);

                // The listener is optional; with none set, the like is only recorded in the list.
                if (onMyItemClickListener != null) {
                    onMyItemClickListener.onItemClick(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per entry in the shared list; the size is read from the list on every call.
        return mComments.size();
    }

    /**
     * Looks up every child view once per inflated row, so binds do not search the view tree.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {

        ImageView ivUserPhoto;
        TextView tvName;
        TextView tvTime;
        RatingBar ratingBar;
        TextView tvScore;
        TextView tvAddComment;

        LinearLayout llComment;
        ImageView ivCommentPhoto1;
        ImageView ivCommentPhoto2;
        ImageView ivCommentPhoto3;

        TextView tvAddDays;
        TextView tvComment;

        ImageView ivSecondCommentPhoto1;
        ImageView ivSecondCommentPhoto2;
        ImageView ivSecondCommentPhoto3;

        TextView tvAddress;
        TextView tvShopDistance;
        TextView tvLikeNum;
        CheckBox cbLike;

        public volatile int existing = 0;
        public int createdTimes = 0;

        public MainViewHolder(View itemView) {
            super(itemView);
            createdTimes++;
            existing++;

            // Each id must exist in item_product_comment_adapter; a missing one leaves its field
            // null, and the bind that uses it then fails.
            ivUserPhoto = (ImageView) itemView.findViewById(R.id.iv_user_photo);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            tvScore = (TextView) itemView.findViewById(R.id.tv_score);
            tvAddComment = (TextView) itemView.findViewById(R.id.tv_add_comment);

            llComment = (LinearLayout) itemView.findViewById(R.id.ll_comment_photo);
            ivCommentPhoto1 = (ImageView) itemView.findViewById(R.id.iv_comment_photo_1);
            ivCommentPhoto2 = (ImageView) itemView.findViewById(R.id.iv_comment_photo_2);
            ivCommentPhoto3 = (ImageView) itemView.findViewById(R.id.iv_comment_photo_3);

            tvAddDays = (TextView) itemView.findViewById(R.id.tv_add_days);

            tvComment = (TextView) itemView.findViewById(R.id.tv_comment);

            ivSecondCommentPhoto1 = (ImageView) itemView.findViewById(R.id.iv_second_comment_photo_1);
            ivSecondCommentPhoto2 = (ImageView) itemView.findViewById(R.id.iv_second_comment_photo_2);
            ivSecondCommentPhoto3 = (ImageView) itemView.findViewById(R.id.iv_second_comment_photo_3);

            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvShopDistance = (TextView) itemView.findViewById(R.id.tv_shop_distance);
            tvLikeNum = (TextView) itemView.findViewById(R.id.tv_like_num);
            cbLike = (CheckBox) itemView.findViewById(R.id.cb_like);
        }

        @Override
        protected void finalize() throws Throwable {
            existing--;
            super.finalize();
        }
    }

    /**
     * The listener can be set or replaced at any time; a click reads the field when it happens.
     */
    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }

    /**
     * Receives the tapped like checkbox and the position captured at bind time.
     */
    public interface OnMyItemClickListener {

        void onItemClick(View view, int position);
    }
}
