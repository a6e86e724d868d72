/*
 * Shows a row of sub-type labels, each with the bean's name, and colors the one at layout position
 * checkPosition with the selected color while every other label gets the unselected color. A tap
 * on a label goes to the base adapter's child-click listener under view id tv_label.
 */
package com.valladex.module_home.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valladex.module_base.bean.ROnlieProductTypeBean;
import com.valladex.module_home.R;

import java.util.List;

public class TabLabelAdapter extends BaseQuickAdapter<ROnlieProductTypeBean.SubTypeBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first label is selected when the list first appears. Setting it repaints
     * nothing by itself; a row shows the change only when it is rebound, for example after
     * notifyDataSetChanged.
     */
    public int checkPosition=0;
    private String mMainId;

    public TabLabelAdapter(int layoutResId, @Nullable List<ROnlieProductTypeBean.SubTypeBean> data, String id) {
        super(layoutResId, data);
        mMainId = id;
    }

    @Override
    protected void convert(BaseViewHolder helper, ROnlieProductTypeBean.SubTypeBean item) {
        helper.setText(R.id.tv_label, item.getName())
        .addOnClickListener(R.id.tv_label);
        if (helper.getLayoutPosition() == checkPosition) {
            helper.setTextColor(R.id.tv_label, ContextCompat.getColor(mContext, R.color.home_red_1));
        } else {
            helper.setTextColor(R.id.tv_label, ContextCompat.getColor(mContext, R.color.home_tab_text_uncheck));
        }

    }
}
