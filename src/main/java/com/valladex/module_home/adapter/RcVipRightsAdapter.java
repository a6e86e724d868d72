/*
 * Binds a list of plain strings into rows: BaseQuickAdapter inflates the layout given to the
 * constructor and calls convert once per bound row.
 */
package com.valladex.module_home.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valladex.module_home.R;

import java.util.List;

/**
 * 会员权益列表：每行一条权益说明
 */
public class RcVipRightsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public RcVipRightsAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The row layout must contain tv_rights_detail.
        helper.setText(R.id.tv_rights_detail, item);
    }
}
