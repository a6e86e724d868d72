/*
 * Binds a StoreMapBean into a plain list row that shows the store name and a distance label.
 */
package com.valladex.module_store.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valladex.module_base.bean.StoreMapBean;
import com.valladex.module_store.R;

import java.util.List;

public class RcStoreListAdapter extends BaseQuickAdapter<StoreMapBean, BaseViewHolder> {
    public RcStoreListAdapter(int layoutResId, @Nullable List<StoreMapBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreMapBean item) {

        // 获取数据
        String name = item.getName();
        // The distance string is shown as it is, after the "距离 " prefix; joining with "" turns a
        // null name or distance into the text "null".
        String distace = item.getDistance();

        // 设置数据
        helper.setText(R.id.tv_store_name, "" + name)
                .setText(R.id.tv_store_distance, "距离 " + distace)
        ;
    }
}
