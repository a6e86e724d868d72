/*
 * Binds one order line to a row: its name, its price after a "¥ " prefix, and its count after an
 * "x".
 */
package com.valladex.module_user.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valladex.module_user.R;
import com.valladex.module_user.entity.OrderDetailBean;

import java.util.List;

public class RcOrderDetailAdapter extends BaseQuickAdapter<OrderDetailBean, BaseViewHolder> {
    public RcOrderDetailAdapter(int layoutResId, @Nullable List<OrderDetailBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean item) {
        String name = item.getName();
        String price = item.getPrice();
        String num = item.getNum();
        // A missing name becomes "", while a missing price or count becomes "0", so such a line
        // reads "¥ 0" and "x0" instead of showing blanks.
        if (TextUtils.isEmpty(name)) {
            name = "";
        } else {
            name = item.getName();
        }
        if (TextUtils.isEmpty(price)) {
            price = "0";
        } else {
            price = item.getPrice();
        }
        if (TextUtils.isEmpty(num)) {
            num = "0";
        } else {
            num = item.getNum();
        }
        // A price of "25" with a count of "2" displays as "¥ 25" and "x2"; the price string is
        // shown as given, without reformatting.
        helper.setText(R.id.tv_shop_name, name)
                .setText(R.id.tv_shop_privce, "\u00A5 " + price)
                .setText(R.id.tv_shop_num, "x" + num);
    }
}
