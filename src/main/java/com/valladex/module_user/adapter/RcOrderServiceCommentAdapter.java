/*
 * Binds each OrderDetailBean row in a list where the user rates order services. The name text is
 * always shown, and the item's isReview flag decides which of two layouts is visible. A row that
 * has not been reviewed shows the comment layout and registers btn_comment as a child click. Taps
 * on that button therefore reach whoever listens through BaseQuickAdapter's item-child click
 * callback.
 */
package com.valladex.module_user.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valladex.module_user.R;
import com.valladex.module_user.entity.OrderDetailBean;

import java.util.List;

/**
 * 订单服务评价适配器
 */
public class RcOrderServiceCommentAdapter extends BaseQuickAdapter<OrderDetailBean,BaseViewHolder>{

    public RcOrderServiceCommentAdapter(int layoutResId, @Nullable List<OrderDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean item) {
        RelativeLayout rl_comment = helper.getView(R.id.rl_comment);
        RelativeLayout rl_add_comment = helper.getView(R.id.rl_add_comment);

        // TextUtils.isEmpty is true for both null and an empty name, so a missing name is bound as
        // empty text instead of passing null to setText.
        String name = TextUtils.isEmpty(item.getName()) ? "" : item.getName();
        boolean review = item.isReview();

        helper.setText(R.id.tv_name,name);
        // Each branch sets the visibility of both layouts because rows are recycled; setting only
        // one would leave the other as the previous item left it.
        if(review){
            //已经评论过,展示追评
            rl_comment.setVisibility(View.GONE);
            rl_add_comment.setVisibility(View.VISIBLE);
            helper.setText(R.id.btn_add_comment,"已评价");
        }else{
            //还未评论,展示评论
            rl_comment.setVisibility(View.VISIBLE);
            rl_add_comment.setVisibility(View.GONE);
            helper.addOnClickListener(R.id.btn_comment);
        }
    }
}
