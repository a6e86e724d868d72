/*
 * Shows a header row holding a two-tab segment, repeated count times, inside a vlayout
 * DelegateAdapter. Each bind rebuilds the tabs, selects the tab at mIndex and forwards tab clicks
 * to the listener set through setmOnItemClickListener. setmIndex only changes what the next bind
 * selects, so the caller must trigger a rebind for the change to show.
 */
package com.valladex.module_home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.valladex.module_home.R;
import com.qmuiteam.qmui.widget.QMUITabSegment;

public class ProductCommentTabSubAdapter extends DelegateAdapter.Adapter<ProductCommentTabSubAdapter.MainViewHolder> {

    private Context mContext;

    private LayoutHelper mLayoutHelper;

    private VirtualLayoutManager.LayoutParams mLayoutParams;

    private int mCount = 0;

    private OnItemTabClickListener mOnItemClickListener = null;

    private int mIndex = 0;

    /**
     * Defaults to full width and content height.
     */
    public ProductCommentTabSubAdapter(Context context, LayoutHelper layoutHelper, final int count) {
        this(context, layoutHelper, count, new VirtualLayoutManager.LayoutParams(
                VirtualLayoutManager.LayoutParams.MATCH_PARENT, VirtualLayoutManager.LayoutParams.WRAP_CONTENT));
    }

    public ProductCommentTabSubAdapter(Context context, LayoutHelper layoutHelper, final int count, @NonNull
            VirtualLayoutManager.LayoutParams layoutParams) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        mCount = count;
        mLayoutParams = layoutParams;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports view type 3, so these holders are interchangeable with each other.
        return 3;
    }

    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_product_comment_tab_adapter, parent, false);

        return new MainViewHolder(view);
    }

    @Override
    protected void onBindViewHolderWithOffset(MainViewHolder holder, int position, int offsetTotal) {

    }

    @Override
    public void onBindViewHolder(final MainViewHolder holder, final int position) {
        // A fresh copy of the stored params is set on each bind, so holders never share one params
        // object.
        holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(mLayoutParams));

        // reset clears the tabs a recycled holder already has; without it, every bind would add
        // two more.
        holder.mTabSegment.reset();
        holder.mTabSegment.addTab(new QMUITabSegment.Tab("产品详情"));
        holder.mTabSegment.addTab(new QMUITabSegment.Tab("评论"));

        // 设置模式：Tab 的宽度均分并填满 TabSegment 的宽度
        holder.mTabSegment.setMode(QMUITabSegment.MODE_FIXED);

        holder.mTabSegment.setDefaultSelectedColor(ContextCompat.getColor(mContext, R.color.home_fragment_tab_color_selecter));
        // 显示 indicator
        holder.mTabSegment.setHasIndicator(true);
        // indicator 宽度跟随内容宽度
        holder.mTabSegment.setIndicatorWidthAdjustContent(true);
        // indicator 相对于 tab 的内容的位置，false 表示居下
        holder.mTabSegment.setIndicatorPosition(false);

        // mIndex counts from 0 in the order the tabs were added, so 0 picks the first tab and 1
        // the second.
        holder.mTabSegment.selectTab(mIndex);

        holder.mTabSegment.setOnTabClickListener(new QMUITabSegment.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                mOnItemClickListener.onItemClick(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the count given at construction, and nothing here changes it
        // afterwards.
        return mCount;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {

        public QMUITabSegment mTabSegment;

        public volatile int existing = 0;
        public int createdTimes = 0;

        public MainViewHolder(View itemView) {
            super(itemView);
            createdTimes++;
            existing++;

            // Looks up the segment once per inflated row.
            mTabSegment = (QMUITabSegment) itemView.findViewById(R.id.tabSegment);
        }

        @Override
        protected void finalize() throws Throwable {
            existing--;
            super.finalize();
        }
    }

    public interface OnItemTabClickListener {
        public void onItemClick(int index);
    }

    public void setmOnItemClickListener(OnItemTabClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public int getmIndex() {
        return mIndex;
    }

    public void setmIndex(int mIndex) {
        this.mIndex = mIndex;
    }
}
