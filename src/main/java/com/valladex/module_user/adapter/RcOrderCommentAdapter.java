/*
 * Binds an order line to a review row and chooses which of two button groups to show: the comment
 * group before a review, and the follow-up group after one. Button taps reach the host through the
 * adapter's item-child click listener, which is registered here for whichever button is active.
 */
package com.valladex.module_user.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valladex.module_user.R;
import com.valladex.module_user.entity.OrderDetailBean;

import java.util.List;

public class RcOrderCommentAdapter extends BaseQuickAdapter<OrderDetailBean, BaseViewHolder> {

    public RcOrderCommentAdapter(int layoutResId, @Nullable List<OrderDetailBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean item) {
        // These two containers are switched against each other below, so exactly one of them is
        // visible after each bind.
        RelativeLayout rlComment = helper.getView(R.id.rl_comment);
        RelativeLayout rlAddComment=helper.getView(R.id.rl_add_comment);
        String name = item.getName();
        boolean isReview=item.isReview();
        boolean isAddReview=item.isAddReview();
        if (TextUtils.isEmpty(name)) {
            name = "";
        } else {
            name = item.getName();
        }
        helper.setText(R.id.tv_name, name);
        // Each branch gives both groups an explicit visibility, so a recycled view never shows
        // both groups or neither.
        if (isReview) {
            rlComment.setVisibility(View.GONE);
            rlAddComment.setVisibility(View.VISIBLE);
            // Once a follow-up comment exists the button reads 已评价, and the click listener an
            // earlier row of this view added is taken off.
            if(isAddReview){
                helper.setText(R.id.btn_add_comment, "已评价");
                helper.getView(R.id.btn_add_comment).setOnClickListener(null);
            }else {
                helper.setText(R.id.btn_add_comment, "追加评价");
                helper.addOnClickListener(R.id.btn_add_comment);
            }
        } else {
            rlComment.setVisibility(View.VISIBLE);
            rlAddComment.setVisibility(View.GONE);
            // Unreviewed lines register only the first-comment button; isAddReview is not
            // consulted in this branch.
            helper.addOnClickListener(R.id.btn_comment);
        }

    }
}
