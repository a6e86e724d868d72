/*
 * Binds a followed shop to a row. Its name goes into the text view, its image is loaded into a
 * rounded image view with the shop placeholder, and its score appears both as text and as stars in
 * the rating bar.
 */
package com.valladex.module_user.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.bean.RMyCareListBean;
import com.valladex.module_base.util.AppUtils;
import com.valladex.module_base.util.GlideUtils;
import com.valladex.module_user.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class RcFollowAdapter extends BaseQuickAdapter<RMyCareListBean.ListBean, BaseViewHolder> {
    public RcFollowAdapter(int layoutResId, @Nullable List<RMyCareListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, RMyCareListBean.ListBean item) {

        QMUIRadiusImageView imageView = helper.getView(R.id.iv_radius_store_photo);
        RatingBar ratingBar=helper.getView(R.id.ratingBar);
        String shopName=item.getName();
        String imgUrl=item.getImg();
        double score=item.getScore();

        // Null names and URLs become "", so setText and the image loader always receive a string.
        if (TextUtils.isEmpty(shopName)) {
            shopName = "";
        } else {
           shopName=item.getName();
        }
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = "";
        } else {
           imgUrl=item.getImg();
        }

        // The score passes through AppUtils.getScoreDouble once, and that same value feeds both
        // the text and the rating bar, so the two agree.
        score= AppUtils.getScoreDouble(score);
        GlideUtils.setRadiusPhoto(MyApplication.getInstance(), R.drawable.photo_shop_def, imgUrl, imageView);
        helper.setText(R.id.tv_score, score + "")
                .setText(R.id.tv_store_name, shopName);
        // RatingBar takes a float, so the double is narrowed here; the bar's own star count and
        // step decide how it is drawn.
        ratingBar.setRating((float) score);

    }
}
