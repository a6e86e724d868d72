/*
 * Binds each service entry to a list row: convert puts the service type in one text view and its
 * count, followed by a fixed suffix, in the other.
 */
package com.valladex.module_home.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valladex.module_base.bean.RSpdiInfo;
import com.valladex.module_home.R;

import java.util.List;

public class CardServiceAdapter extends BaseQuickAdapter<RSpdiInfo.ServiceInfoListBean, BaseViewHolder> {
    public CardServiceAdapter(int layoutResId, @Nullable List<RSpdiInfo.ServiceInfoListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RSpdiInfo.ServiceInfoListBean item) {
        String serviceType = item.getServiceType();
        String number = item.getNumber();
        if (TextUtils.isEmpty(serviceType)) {
            serviceType = "";
        }
        if (TextUtils.isEmpty(number)) {
            number = "";
        }
        helper.setText(R.id.tv_item_level, serviceType);
        // A count of "0", or one that was null or empty, blanks the view, so a row never shows the
        // suffix on its own; "5" becomes "5" followed by the suffix.
        if ("0".equals(number) || "".equals(number)) {
            helper.setText(R.id.tv_item_level_num, "");
        } else {
            helper.setText(R.id.tv_item_level_num, number + "次");
        }
    }
}
