/*
 * Binds each hair style entry to a list row: its name goes into the name text, and its image URL
 * is handed to GlideUtils together with the product banner drawable to fill the photo view.
 */
package com.valladex.module_user.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valladex.module_base.util.GlideUtils;
import com.valladex.module_user.R;
import com.valladex.module_user.entity.HairStyleBean;

import java.util.List;

public class RCHairAdapter extends BaseQuickAdapter<HairStyleBean, BaseViewHolder> {

    public RCHairAdapter(int layoutResId, @Nullable List<HairStyleBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, HairStyleBean item) {

        // Concatenating with "" gives setText a String built from whatever getName returns.
        helper.setText(R.id.tv_hair_name, "" + item.getName());
        ImageView imageView = helper.getView(R.id.iv_hair_photo);
        GlideUtils.setPhoto(mContext, R.drawable.details_product_banner_def, item.getUrl(), imageView);
    }
}
