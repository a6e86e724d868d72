/*
 * Binds each usage record to a row, putting its title, number and time into three text views
 * through chained setText calls.
 */
package com.valladex.module_home.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valladex.module_home.R;
import com.valladex.module_home.bean.CardUseBean;

import java.util.List;

public class CardUseAdapter extends BaseQuickAdapter<CardUseBean, BaseViewHolder> {
    public CardUseAdapter(int layoutResId, @Nullable List<CardUseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardUseBean item) {
        // Values go in unchanged, with none of the null or zero handling that the card adapters
        // above apply.
        helper.setText(R.id.tv_item_level, item.getTitle())
                .setText(R.id.tv_item_level_num, item.getNum())
                .setText(R.id.tv_card_use_time, item.getTime());
    }

}
