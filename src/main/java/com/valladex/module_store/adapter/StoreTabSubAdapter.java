/*
 * Supplies mCount rows to a vlayout DelegateAdapter, each showing a fixed-mode QMUITabSegment with
 * three tabs. The tabs are added once, when a view holder is created. Each bind reapplies the
 * segment's mode, indicator and colour settings, selects the tab at mIndex, and installs a
 * listener that forwards the clicked tab index to OnItemTabClickListener. mIndex is read only
 * during binding, so a value set through setmIndex shows up after the next bind.
 */
package com.valladex.module_store.adapter;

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
import com.valladex.module_store.R;
import com.qmuiteam.qmui.widget.QMUITabSegment;

public class StoreTabSubAdapter extends DelegateAdapter.Adapter<StoreTabSubAdapter.MainViewHolder> {

    /**
     * Null until setmOnItemClickListener is called; tab clicks are dropped while it is unset.
     */
    private OnItemTabClickListener mOnItemClickListener;
    // 上下文
    private Context mContext;
    // 布局辅助类
    private LayoutHelper mLayoutHelper;
    // item个数
    private int mCount = 0;
    /**
     * Tab selected on bind. It must be 0 to 2 to match a tab added in the view holder.
     */
    private int mIndex = 0;
    private VirtualLayoutManager.LayoutParams mLayoutParams;

    public StoreTabSubAdapter(Context context, LayoutHelper layoutHelper, int count) {
        // The default params fill the width and wrap the height.
        this(context, layoutHelper, count, new VirtualLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public StoreTabSubAdapter(Context context, LayoutHelper layoutHelper, int count, @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        // count is the number of tab rows to show; 0 shows none.
        this.mCount = count;
        this.mLayoutParams = layoutParams;
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed type 1 keeps these holders in a different recycle pool from
        // StoreInfoSubAdapter's type 2.
        return 1;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public StoreTabSubAdapter.MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.item_store_tab_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(StoreTabSubAdapter.MainViewHolder holder, int position) {
        // Each bind sets a fresh copy of mLayoutParams, so rows never share one params instance.
        holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(mLayoutParams));
        // These settings are reapplied on every bind. The tabs themselves are added only in the
        // holder constructor.
        holder.mTabSegment.setMode(QMUITabSegment.MODE_FIXED);//铺满模式
        holder.mTabSegment.setHasIndicator(true);
        holder.mTabSegment.setIndicatorPosition(false);
        holder.mTabSegment.setIndicatorWidthAdjustContent(true);
        holder.mTabSegment.setDefaultSelectedColor(ContextCompat.getColor(mContext, R.color.home_fragment_tab_color_selecter));
        holder.mTabSegment.selectTab(mIndex);
        // A rebound holder gets a new listener that replaces the old one. Clicks always reach
        // whatever mOnItemClickListener is current.
        holder.mTabSegment.setOnTabClickListener(new QMUITabSegment.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(index);
                }
            }
        });
    }

    @Override
    protected void onBindViewHolderWithOffset(MainViewHolder holder, int position, int offsetTotal) {
    }

    public void setmOnItemClickListener(OnItemTabClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public int getmIndex() {
        return mIndex;
    }

    /**
     * Only stores the value; nothing is redrawn until the row is bound again.
     */
    public void setmIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    @Override
    public int getItemCount() {
        // Returns the count given at construction, which this class never changes.
        return mCount;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        // 创建次数
        public int createdTimes = 0;
        // 存活个数，回收时减少
        public volatile int existing = 0;
        public QMUITabSegment mTabSegment;

        /**
         * R.id.tabSegment must exist in item_store_tab_adapter, otherwise the addTab calls below
         * fail.
         */
        public MainViewHolder(View itemView) {
            super(itemView);
            createdTimes++;
            existing++;
            mTabSegment = itemView.findViewById(R.id.tabSegment);
            // Added once per holder, so a rebind does not add them again. Add order sets the
            // indices passed to onItemClick: 0 门店, 1 店员, 2 评论.
            mTabSegment.addTab(new QMUITabSegment.Tab("门店"));
            mTabSegment.addTab(new QMUITabSegment.Tab("店员"));
            mTabSegment.addTab(new QMUITabSegment.Tab("评论"));
        }

        @Override
        protected void finalize() throws Throwable {
            existing--;
            super.finalize();
        }
    }

    /**
     * The index passed to onItemClick follows the order in which the holder added the tabs.
     */
    public interface OnItemTabClickListener {
        void onItemClick(int index);
    }
}
