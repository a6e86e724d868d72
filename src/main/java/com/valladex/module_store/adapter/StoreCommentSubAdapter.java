/*
 * Supplies the review section of a vlayout-based store page, binding each
 * RShopJudgeInfoListBean.ListBean in the list to one row. A row shows the reviewer's avatar and
 * name (replaced for anonymous reviews), the formatted time, the score as text and as stars,
 * optional comment text, up to three photos, the staff name with the product name, and the like
 * state and count. The list is held by reference and read at count and bind time. Clicks are not
 * acted on here: the like box and the photo views pass the bound position to the
 * OnMyItemClickListener given to setOnMyItemClickListener.
 */
package com.valladex.module_store.adapter;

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
import com.valladex.module_base.bean.RShopJudgeInfoListBean;
import com.valladex.module_base.util.AppUtils;
import com.valladex.module_base.util.GlideUtils;
import com.valladex.module_base.util.StringUtils;
import com.valladex.module_store.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：店铺评价列表
 */
public class StoreCommentSubAdapter extends DelegateAdapter.Adapter<StoreCommentSubAdapter.MainViewHolder> {

    private int mCount = 1;
    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;

    // 评价列表
    private List<RShopJudgeInfoListBean.ListBean> mJudgeListBean;

    /**
     * Stores its arguments as given; the list must be non-null since getItemCount and binding read
     * it directly.
     */
    public StoreCommentSubAdapter(Context context, LayoutHelper layoutHelper,
                                  List<RShopJudgeInfoListBean.ListBean> judgeListBean, @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mJudgeListBean = judgeListBean;
        this.mLayoutParams = layoutParams;
    }

    /**
     * Uses MATCH_PARENT for both width and height when no layout params are given.
     */
    public StoreCommentSubAdapter(Context context, LayoutHelper layoutHelper, List<RShopJudgeInfoListBean.ListBean> judgeListBean) {
        this(context, layoutHelper, judgeListBean, new VirtualLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Every position reports one fixed type, so all rows share a single holder kind inflated from
     * item_store_comment_adapter.
     */
    @Override
    public int getItemViewType(int position) {
        return 6;
    }


    /**
     * vlayout places this adapter's rows with the helper passed to the constructor.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_store_comment_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, final int position) {

        // 获取评价数据
        String head = mJudgeListBean.get(position).getUserImg();
        String name = mJudgeListBean.get(position).getUserName();
        String time = mJudgeListBean.get(position).getJudgementTime();
        // The service score is formatted once, further down, and that one value drives both the
        // star bar and the score text.
        double score = mJudgeListBean.get(position).getServiceScore();
        String comment = mJudgeListBean.get(position).getComment();
        String image = mJudgeListBean.get(position).getImage();
        String clerkName = mJudgeListBean.get(position).getEmployeeName();
        String serviceSubType = mJudgeListBean.get(position).getProductName();
        // The checks below turn each missing text field into "", so later setText calls and string
        // operations never receive null.
        String isAnonymous = mJudgeListBean.get(position).getIsAnonymous();

        // 避免出现null
        if (TextUtils.isEmpty(head)) {
            head = "";
        }
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        if (TextUtils.isEmpty(time)) {
            time = "";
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
        // A missing anonymity flag defaults to "1", which keeps the name and avatar shown; only
        // "2" replaces them below.
        if (TextUtils.isEmpty(isAnonymous)) {
            isAnonymous = "1";
        }
        if (TextUtils.isEmpty(serviceSubType)) {
            serviceSubType = "";
        }
        // 格式化分数
        score = AppUtils.getScoreDouble(score);

        // 逗号分割字符串转数组
        ArrayList<String> imageUrls = new ArrayList<>();
        // The photo URLs come from the comma-separated image field; this result replaces the empty
        // list created on the line above.
        imageUrls = StringUtils.stringsToArray(image, ",");

        // 如果是匿名评价，就隐藏头像，显示昵称为"匿名评价"
        if ("2".equals(isAnonymous)) {
            // An anonymous review shows the fixed name "匿名评价" and passes an empty avatar URL to
            // the photo loader, not the reviewer's image.
            name = "匿名评价";
            head = "";
        } else if ("1".equals(isAnonymous)) {
        }

        // 用户头像
        GlideUtils.setRadiusPhoto(mContext, R.drawable.user_def, head, holder.ivUserPhoto);
        // 用户昵称
        holder.tvName.setText(TextUtils.isEmpty(name) ? "" : name);
        // 评价时间
        holder.tvTime.setText(AppUtils.getFormatTime(mContext, time));
        // 评价星级
        holder.ratingBar.setRating((float) score);
        // 评价星级数值
        holder.tvScore.setText("" + score);
        // 评论
        if (TextUtils.isEmpty(comment)) {
            // The comment view is hidden for empty text and made visible again otherwise, because
            // a recycled holder may still carry the previous row's state.
            holder.tvComment.setVisibility(View.GONE);
        } else {
            holder.tvComment.setVisibility(View.VISIBLE);
            holder.tvComment.setText(comment);
        }

        // 设置评论图片
        switch (imageUrls.size()) {
            // Each case sets all three photo views, so a recycled holder shows exactly as many
            // photos as this review has: two URLs show photos 1 and 2 and hide 3. More than three
            // URLs match no case, which leaves the three views as they were.
            case 0:
                holder.ivCommentPhoto1.setVisibility(View.GONE);
                holder.ivCommentPhoto2.setVisibility(View.GONE);
                holder.ivCommentPhoto3.setVisibility(View.GONE);
                break;
            case 1:
                holder.ivCommentPhoto1.setVisibility(View.VISIBLE);
                holder.ivCommentPhoto2.setVisibility(View.GONE);
                holder.ivCommentPhoto3.setVisibility(View.GONE);
                GlideUtils.setCommentPhoto(mContext, R.drawable.details_product_banner_def, imageUrls.get(0), holder.ivCommentPhoto1);
                break;
            case 2:
                holder.ivCommentPhoto1.setVisibility(View.VISIBLE);
                holder.ivCommentPhoto2.setVisibility(View.VISIBLE);
                holder.ivCommentPhoto3.setVisibility(View.GONE);
                GlideUtils.setCommentPhoto(mContext, R.drawable.details_product_banner_def, imageUrls.get(0), holder.ivCommentPhoto1);
                GlideUtils.setCommentPhoto(mContext, R.drawable.details_product_banner_def, imageUrls.get(1), holder.ivCommentPhoto2);
                break;
            case 3:
                holder.ivCommentPhoto1.setVisibility(View.VISIBLE);
                holder.ivCommentPhoto2.setVisibility(View.VISIBLE);
                holder.ivCommentPhoto3.setVisibility(View.VISIBLE);
                GlideUtils.setCommentPhoto(mContext, R.drawable.details_product_banner_def, imageUrls.get(0), holder.ivCommentPhoto1);
                GlideUtils.setCommentPhoto(mContext, R.drawable.details_product_banner_def, imageUrls.get(1), holder.ivCommentPhoto2);
                GlideUtils.setCommentPhoto(mContext, R.drawable.details_product_banner_def, imageUrls.get(2), holder.ivCommentPhoto3);
                break;
        }

        // With no product name only the staff name is shown; otherwise the text is the staff name,
        // "/", then the product name, so staff "A" with product "B" gives "A/B".
        if (TextUtils.isEmpty(serviceSubType)) {
            // 员工名称
            holder.tvAddress.setText(clerkName);
        } else {
            // 员工名称及服务项目
            holder.tvAddress.setText(clerkName + "/" + serviceSubType);
        }

        // 点赞：状态和数量来自服务器，点击交给 onItemClick
        holder.cbLike.setChecked(mJudgeListBean.get(position).isLike());
        // The like count is only displayed here; clicking the box does not change the count in
        // this adapter, it only forwards the click.
        holder.tvLikeNum.setText(String.valueOf(mJudgeListBean.get(position).getLikeNum()));
        // position is the value captured when this row was bound; each bind installs new
        // listeners, so a recycled holder reports its new position.
        holder.cbLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the like click does nothing further here.
                if (onMyItemClickListener != null) {
                    onMyItemClickListener.onItemClick(v, position);
                }
            }
        });

        // 点击评论图片1
        holder.ivCommentPhoto1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 to 2 is the photo's position in imageUrls as bound above.
                onMyItemClickListener.onItemClickImage(v, position, 0);
            }
        });
        // 点击评论图片2
        holder.ivCommentPhoto2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyItemClickListener.onItemClickImage(v, position, 1);
            }
        });
        // 点击评论图片3
        holder.ivCommentPhoto3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyItemClickListener.onItemClickImage(v, position, 2);
            }
        });

    }

    /**
     * Left empty: all binding is done in onBindViewHolder.
     */
    @Override
    protected void onBindViewHolderWithOffset(MainViewHolder holder, int position, int offsetTotal) {

    }

    @Override
    public int getItemCount() {
        return mJudgeListBean.size();
    }

    // 自定义Item点击事件
    private OnMyItemClickListener onMyItemClickListener;

    // 加载响应方法
    public interface OnMyItemClickListener {
        // 图片
        void onItemClickImage(View view, int position, int index);

        // view 点击事件对应的 view
        // position 点击位置
        void onItemClick(View view, int position);
    }

    /**
     * Returns the listener set last, or null if none has been set.
     */
    public OnMyItemClickListener getOnMyItemClickListener() {
        return onMyItemClickListener;
    }

    /**
     * The listener is read when a comment photo (onItemClickImage) or the like box (onItemClick)
     * is clicked.
     */
    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        // Replaces any earlier listener; the click handlers read this field when a click happens,
        // so rows that are already bound use the new listener too.
        this.onMyItemClickListener = onMyItemClickListener;
    }

    // 适配器内部类
    class MainViewHolder extends RecyclerView.ViewHolder {
        /**
         * Per-holder counters: each starts at 0 and reads 1 after the constructor; finalize lowers
         * existing when the holder is collected.
         */
        public volatile int existing = 0;
        public int createdTimes = 0;

        ImageView ivUserPhoto;
        TextView tvName;
        TextView tvTime;
        RatingBar ratingBar;
        TextView tvScore;
        TextView tvAddComment;
        LinearLayout llAddComment;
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

        /**
         * Finds each child view once per holder, so binding only touches cached references; an id
         * missing from the layout leaves its field null.
         */
        public MainViewHolder(View itemView) {
            super(itemView);

            createdTimes++;
            existing++;

            // 评论用户头像
            ivUserPhoto = (ImageView) itemView.findViewById(R.id.iv_user_photo);
            // 评论用户昵称
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            // 评论发表时间
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            // 评价星级
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            // 评价星级数值
            tvScore = (TextView) itemView.findViewById(R.id.tv_score);
            // 这一阶段暂时没用这个变量
            tvAddComment = (TextView) itemView.findViewById(R.id.tv_add_comment);
            // 这一阶段暂时没用这个变量
            llAddComment = (LinearLayout) itemView.findViewById(R.id.ll_add_comment_photo);
            // 首次评论图片1
            ivCommentPhoto1 = (ImageView) itemView.findViewById(R.id.iv_comment_photo_1);
            // 首次评论图片2
            ivCommentPhoto2 = (ImageView) itemView.findViewById(R.id.iv_comment_photo_2);
            // 首次评论图片3
            ivCommentPhoto3 = (ImageView) itemView.findViewById(R.id.iv_comment_photo_3);
            // 这一阶段暂时没用这个变量
            tvAddDays = (TextView) itemView.findViewById(R.id.tv_add_days);
            // 首次评论文字
            tvComment = (TextView) itemView.findViewById(R.id.tv_comment);
            // 这一阶段暂时没用这个变量
            ivSecondCommentPhoto1 = (ImageView) itemView.findViewById(R.id.iv_second_comment_photo_1);
            // 这一阶段暂时没用这个变量
            ivSecondCommentPhoto2 = (ImageView) itemView.findViewById(R.id.iv_second_comment_photo_2);
            // 这一阶段暂时没用这个变量
            ivSecondCommentPhoto3 = (ImageView) itemView.findViewById(R.id.iv_second_comment_photo_3);
            // 员工名称及服务项目
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);

            // 这一阶段暂时没用这个变量
            tvShopDistance = (TextView) itemView.findViewById(R.id.tv_shop_distance);
            // 点赞数
            tvLikeNum = (TextView) itemView.findViewById(R.id.tv_like_num);
            // 点赞
            cbLike = (CheckBox) itemView.findViewById(R.id.cb_like);
        }

        /**
         * Runs when the garbage collector reclaims the holder and undoes the constructor's
         * increment of existing.
         */
        @Override
        protected void finalize() throws Throwable {
            existing--;
            super.finalize();
        }
    }
}
