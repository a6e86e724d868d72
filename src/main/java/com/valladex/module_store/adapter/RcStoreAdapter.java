/*
 * Binds each store summary in the list to one row of a BaseQuickAdapter list: the store name, a
 * distance label, a numeric score with a matching star rating, and a rounded store photo. The
 * score is formatted once, and that one value feeds both the score text and the rating bar, so the
 * two always agree.
 */
package com.valladex.module_store.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valladex.module_base.bean.RShopOutlineInfoListBean;
import com.valladex.module_base.util.AppUtils;
import com.valladex.module_base.util.GlideUtils;
import com.valladex.module_store.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

/**
 * 描述：店铺页面的店铺列表
 */
public class RcStoreAdapter extends BaseQuickAdapter<RShopOutlineInfoListBean.ListBean, BaseViewHolder> {
    public RcStoreAdapter(int layoutResId, @Nullable List<RShopOutlineInfoListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RShopOutlineInfoListBean.ListBean item) {

        // 获取控件
        QMUIRadiusImageView mRadiusImageView = helper.getView(R.id.iv_radius_store_photo);
        RatingBar mRatingBar = helper.getView(R.id.ratingBar);

        // 获取需要显示的数据
        String head = TextUtils.isEmpty(item.getStoreImg()) ? "" : item.getStoreImg();
        String name = item.getStoreName();
        double score = item.getScore();
        // 格式化分数
        score = AppUtils.getScoreDouble(score);
        // An empty or null distance counts as 0 before formatting; any other value must parse as a
        // long, or Long.parseLong throws NumberFormatException and the row fails to bind.
        String distace = item.getDistance();
        // 格式化距离
        String distanceFormat = AppUtils.getFriendlyLength(TextUtils.isEmpty(distace) ? 0 : Long.parseLong(distace));

        // 设置数据
        helper.setText(R.id.tv_store_name, "" + name)
                .setText(R.id.tv_store_distance, "距离 " + distanceFormat)
                .setText(R.id.tv_score, "" + score);

        // The photo URL, or "" when absent, is set as the view's tag before setTagRadiusPhoto is
        // given the same view.
        mRadiusImageView.setTag(head);

        // 设置图像
        GlideUtils.setTagRadiusPhoto(mContext, R.drawable.photo_shop_def, head, mRadiusImageView);

        // 设置星级
        mRatingBar.setRating((float) score);
    }
}
