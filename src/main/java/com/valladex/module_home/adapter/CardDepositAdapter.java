/*
 * Binds each deposit entry to a list row through BaseQuickAdapter, which calls convert once per
 * item it shows; the shop name fills one text view and the amount fills the other.
 */
package com.valladex.module_home.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valladex.module_base.bean.RSpdiInfo;
import com.valladex.module_home.R;

import java.util.List;

public class CardDepositAdapter extends BaseQuickAdapter<RSpdiInfo.DepositInfoListBean, BaseViewHolder> {

    public CardDepositAdapter(int layoutResId, @Nullable List<RSpdiInfo.DepositInfoListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RSpdiInfo.DepositInfoListBean item) {
        String shopName = item.getDepositShopName();
        String amount = item.getDepositAmount();
        if (TextUtils.isEmpty(shopName)) {
            shopName = "";
        }
        if (TextUtils.isEmpty(amount)) {
            amount = "";
        }
        helper.setText(R.id.tv_item_level, shopName);
        // An amount of "0", or one that was null or empty, leaves the amount view blank; any other
        // value is shown as given, with no suffix added.
        if ("0".equals(amount) || "".equals(amount)) {
            helper.setText(R.id.tv_item_level_num, "");
        } else {
            helper.setText(R.id.tv_item_level_num, amount + "");
        }
    }
}
