/*
 * Binds an order summary to a row. It shows the salesperson name, the order time, the item count
 * wrapped as 共计…件商品, and the amount followed by 元. The detail view is registered for item-child
 * clicks on each bind.
 */
package com.valladex.module_user.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valladex.module_base.bean.ROrderDateList;
import com.valladex.module_user.R;

import java.util.List;

public class RcOrderAdapter extends BaseQuickAdapter<ROrderDateList.OrderListBean, BaseViewHolder> {
    public RcOrderAdapter(int layoutResId, @Nullable List<ROrderDateList.OrderListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ROrderDateList.OrderListBean item) {
        helper.addOnClickListener(R.id.tv_detail);
        item.getPic();
        String salerName = item.getEmpName();
        item.getShopName();
        String orderTime = item.getOrderTime();
        item.getServiceList();
        String shopNum = item.getProductNumber();
        double totalAmount = item.getAmount();
        item.isIsdisplay();
        if (TextUtils.isEmpty(salerName)) {
            salerName = "";
        }
        if (TextUtils.isEmpty(salerName)) {
        }
        if (TextUtils.isEmpty(orderTime)) {
            orderTime = "";
        }
        // A missing product number becomes "", so the count text reads 共计件商品 rather than
        // containing null.
        if (TextUtils.isEmpty(shopNum)) {
            shopNum = "";
        }

        // The double amount is appended as Java prints it, with no fixed decimals: 12.5 gives
        // "12.5元" and 12 gives "12.0元".
        helper.setText(R.id.tv_saler_name, salerName)
                .setText(R.id.tv_shop_time, orderTime)
                .setText(R.id.tv_shop_num, "共计" + shopNum + "件商品")
                .setText(R.id.tv_total_amount, totalAmount + "元");


    }
}
