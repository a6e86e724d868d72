/*
 * Supplies the staff section of a vlayout-based store page as a DelegateAdapter.Adapter that
 * places its rows with the LayoutHelper it was given. Each REmployeeByStoreId in the list binds to
 * an avatar and a name, plus either a review count with a positive-rate percentage or a no-reviews
 * state. The list is held by reference and read on every count and bind, so the rows follow
 * whatever the list holds when the RecyclerView asks. MainViewHolder finds the row's views once,
 * in its constructor, and binding only writes to those cached fields.
 */
package com.valladex.module_store.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.bean.REmployeeByStoreId;
import com.valladex.module_base.util.GlideUtils;
import com.valladex.module_store.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

/**
 * 描述：店铺页面的员工列表
 */
public class StoreAssistantSubAdapter extends DelegateAdapter.Adapter<StoreAssistantSubAdapter.MainViewHolder> {

    private int mCount = 0;
    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;

    // 员工列表
    private List<REmployeeByStoreId> mEmpployeeList;

    /**
     * Stores its arguments as given; the list must be non-null because getItemCount and binding
     * call it directly.
     */
    public StoreAssistantSubAdapter(Context context, LayoutHelper layoutHelper,
                                    List<REmployeeByStoreId> empployeeList, @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mEmpployeeList = empployeeList;
        this.mLayoutParams = layoutParams;
    }

    /**
     * Uses MATCH_PARENT for both width and height as the layout params.
     */
    public StoreAssistantSubAdapter(Context context, LayoutHelper layoutHelper, List<REmployeeByStoreId> empployeeList) {
        this(context, layoutHelper, empployeeList, new VirtualLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Every position reports the same type, so all rows of this adapter share one holder kind
     * inflated from item_store_assistant_adapter.
     */
    @Override
    public int getItemViewType(int position) {
        return 4;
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
        return new MainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_store_assistant_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, final int position) {

        // 获取数据
        long judgeNum = mEmpployeeList.get(position).getJudgeNum();
        String name = mEmpployeeList.get(position).getName();
        String pic = mEmpployeeList.get(position).getPic();
        String rate = mEmpployeeList.get(position).getRatio();

        // Null or empty text fields become "", so the views and the photo loader get an empty
        // string instead of null.
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        if (TextUtils.isEmpty(pic)) {
            pic = "";
        }
        if (TextUtils.isEmpty(rate)) {
            rate = "";
        }

        // 头像
        GlideUtils.setRadiusPhoto(MyApplication.getInstance(), R.drawable.assistant_def, pic, holder.ivRadiusStorePhoto);
        // 昵称
        holder.tvStoreName.setText(name);

        // A review count of 0 selects the no-reviews state, which also blanks the rate and its
        // label and hides the separator, so a recycled holder does not keep the previous row's
        // values. With judgeNum 12 and ratio "95" the row reads "12人评价" and "95%"; an empty ratio
        // still shows "%".
        if (judgeNum != 0) {
            // 评价次数
            holder.tvStoreDistance.setText(judgeNum + "人评价");
            // 好评率
            holder.tvShopScore.setText(rate + "%");
            // 好评率文字
            holder.tvShopScoreText.setText("好评率");
            // 分隔线
            holder.viewLineScore.setVisibility(View.VISIBLE);
        } else {
            // 评价次数
            holder.tvStoreDistance.setText("暂无人评价");
            // 好评率
            holder.tvShopScore.setText("");
            // 好评率文字
            holder.tvShopScoreText.setText("");
            // 分隔线
            holder.viewLineScore.setVisibility(View.GONE);
        }

    }

    /**
     * Left empty: all binding happens in onBindViewHolder.
     */
    @Override
    protected void onBindViewHolderWithOffset(MainViewHolder holder, int position, int offsetTotal) {

    }

    @Override
    public int getItemCount() {
        return mEmpployeeList.size();
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both counters belong to each holder instance, so each reads 1 after construction;
         * finalize lowers existing when the holder is collected.
         */
        public volatile int existing = 0;
        public int createdTimes = 0;

        QMUIRadiusImageView ivRadiusStorePhoto;
        TextView tvStoreName;
        TextView tvShopScore;
        TextView tvShopScoreText;
        TextView tvStoreDistance;
        View viewLineScore;

        public MainViewHolder(View itemView) {
            super(itemView);

            createdTimes++;
            existing++;

            // 员工头像
            ivRadiusStorePhoto = (QMUIRadiusImageView) itemView.findViewById(R.id.iv_radius_store_photo);
            // 员工昵称
            tvStoreName = (TextView) itemView.findViewById(R.id.tv_store_name);
            // 员工好评率
            tvShopScore = (TextView) itemView.findViewById(R.id.tv_shop_score);
            // 员工好评率文字
            tvShopScoreText = (TextView) itemView.findViewById(R.id.tv_shop_score_text);
            // 员工评价人数
            tvStoreDistance = (TextView) itemView.findViewById(R.id.tv_store_distance);
            // 分割view
            viewLineScore = itemView.findViewById(R.id.line_score);

        }

        @Override
        protected void finalize() throws Throwable {
            existing--;
            super.finalize();
        }
    }
}
