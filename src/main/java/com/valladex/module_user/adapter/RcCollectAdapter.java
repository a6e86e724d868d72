/*
 * Binds a collected product to a list row. The row shows the title, the label, the preformatted
 * price text, the first of its "@"-joined image URLs as a square cover, a struck-through
 * real-price view and a video badge. Null or empty strings are replaced with "" before they reach
 * the views.
 */
package com.valladex.module_user.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.bean.RMyCollectListBean;
import com.valladex.module_base.util.GlideUtils;
import com.valladex.module_base.util.StringUtils;
import com.valladex.module_base.util.TextViewUtils;
import com.valladex.module_user.R;

import java.util.ArrayList;
import java.util.List;

public class RcCollectAdapter extends BaseQuickAdapter<RMyCollectListBean.ListBean, BaseViewHolder> {
    public RcCollectAdapter(int layoutResId, @Nullable List<RMyCollectListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, RMyCollectListBean.ListBean item) {
        String title = item.getName();
        item.getPrice();
        String label = item.getLabel();
        item.getDiscountPrice();
        boolean isHasVideo = item.isHasVideo();

        // The preformatted price string is what goes on screen; the raw price and discount values
        // read above are not displayed by this method.
        String formatPrice = item.getFormatPrice();
        if (TextUtils.isEmpty(formatPrice)) {
            formatPrice = "";
        }
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        if (TextUtils.isEmpty(label)) {
            label = "";
        }
        ImageView iv = helper.getView(R.id.iv_product_photo);
        ImageView mIvHasVideo = helper.getView(R.id.iv_isvideo);
        TextView tvLabel = helper.getView(R.id.tv_product_type);
        TextView mTvProductPrice = helper.getView(R.id.tv_product_price);
        TextView mTvProductRealPrice = helper.getView(R.id.tv_product_real_price);
        String urls = item.getImage();
        // image urls are joined with "@"; the first one is the cover
        ArrayList<String> strArr = StringUtils.stringsToArray(urls, "@");
        // Only the first URL is loaded, cropped square. With no segments, the row shows the
        // placeholder, not the cover of the row this view showed before.
        if (strArr.size() >= 1) {
            GlideUtils.setCropSquarePhoto(MyApplication.getInstance(), R.drawable.details_product_banner_def, strArr.get(0), iv);
        } else {
            Glide.clear(iv);
            iv.setImageResource(R.drawable.details_product_banner_def);
        }
        // The strikethrough is applied on every bind; this method sets no text on the real-price
        // view.
        TextViewUtils.setStrikeout(mTvProductRealPrice);

        helper.setText(R.id.tv_product_title, title)
                .setText(R.id.tv_product_type, label);
        mTvProductPrice.setText(formatPrice);
        // The label was normalized to "" above, so a missing label hides the type view instead of
        // leaving an empty slot.
        if (TextUtils.isEmpty(label)) {
            tvLabel.setVisibility(View.GONE);
        } else {
            tvLabel.setVisibility(View.VISIBLE);
        }
        // Both branches set the visibility, so a recycled view never keeps the badge of the row it
        // showed before.
        if (isHasVideo) {
            mIvHasVideo.setVisibility(View.VISIBLE);
        } else {
            mIvHasVideo.setVisibility(View.GONE);
        }
    }
}
