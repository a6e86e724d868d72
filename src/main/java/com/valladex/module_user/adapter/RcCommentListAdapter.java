/*
 * Binds a product that is waiting for the user's review to a row: the shop name, the product name,
 * and the order time formatted by AppUtils.getFormatTime. It also registers the comment button so
 * that taps reach the adapter's item-child click listener.
 */
package com.valladex.module_user.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.bean.RCurrUserNeedJudgeProductBean;
import com.valladex.module_base.util.AppUtils;
import com.valladex.module_user.R;

import java.util.List;

public class RcCommentListAdapter extends BaseQuickAdapter<RCurrUserNeedJudgeProductBean.ListBean, BaseViewHolder> {
    public RcCommentListAdapter(int layoutResId, @Nullable List<RCurrUserNeedJudgeProductBean.ListBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, RCurrUserNeedJudgeProductBean.ListBean item) {

        RelativeLayout relativeLayout = helper.getView(R.id.rl_comment);
        String shopName = item.getShopName();
        String productName = item.getProductName();
        String orderTime = item.getOrderTime();
        // Null or empty values become "", and otherwise the getter's value is kept, so every
        // setText below receives a non-null string.
        if(TextUtils.isEmpty(shopName)){
            shopName="";
        }else{
            shopName=item.getShopName();
        }
        if(TextUtils.isEmpty(productName)){
            productName="";
        }else{
            productName=item.getProductName();
        }
        if(TextUtils.isEmpty(orderTime)){
            orderTime="";
        }else{
            orderTime=item.getOrderTime();
        }

        helper.setText(R.id.tv_shop_name,shopName)
                .setText(R.id.tv_product_name, productName)
                .setText(R.id.tv_order_time, AppUtils.getFormatTime(MyApplication.getInstance(), orderTime))
                .addOnClickListener(R.id.btn_comment);

    }
}
