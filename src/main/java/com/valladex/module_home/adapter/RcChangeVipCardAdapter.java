package com.valladex.module_home.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valladex.module_base.bean.RUserCardListBean;
import com.valladex.module_base.util.LogUtil;
import com.valladex.module_home.R;
import com.suke.widget.SwitchButton;

import java.util.List;

/**
 * Binds one membership card per row with a switch; only switching a card on is reported to the
 * listener.
 */
public class RcChangeVipCardAdapter extends BaseQuickAdapter<RUserCardListBean.ListBean, BaseViewHolder> {
    /**
     * May stay null; while null, switch changes are ignored.
     */
    private OnSwitchChangeClickListener onSwitchChangeClickListener;


    public RcChangeVipCardAdapter(int layoutResId, @Nullable List<RUserCardListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, RUserCardListBean.ListBean item) {
        final SwitchButton switchButton = helper.getView(R.id.cb_vip_card);
        String cardRank = item.getCardRank();
        String cardNo = item.getCardNo();
        String shopName = item.getShopName();
        String openCardDate = item.getOpenCardDate();
        boolean bind = item.isBind();
        helper.setText(R.id.tv_card_name, cardRank)
                .setText(R.id.tv_card_no, cardNo)
                .setText(R.id.tv_shop_name, shopName)
                .setText(R.id.tv_card_time, openCardDate);
        LogUtil.d("bind", bind + "," + helper.getAdapterPosition());

        // Rows are recycled, so both branches set enabled and checked; otherwise a reused row
        // keeps the previous card's switch state. A bound card is locked on, so it can never be
        // switched off here. The listener of an earlier bind is taken off first, so it does not
        // report the setChecked below as the user's switch.
        switchButton.setOnCheckedChangeListener(null);
        if(bind) {
            switchButton.setChecked(bind);
            switchButton.setEnabled(false);
        }else {
            switchButton.setEnabled(true);
            switchButton.setChecked(bind);
        }
        // Attached after the state is set, so this listener never sees the setChecked above.
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Unchecking is not reported.
                if (onSwitchChangeClickListener != null && isChecked) {
                    // Position is read at click time, not at bind, so it follows moved rows;
                    // RecyclerView gives -1 while a layout update is pending.
                    onSwitchChangeClickListener.onSwitchClick(helper.getAdapterPosition());
                }
            }
        });
    }

    public OnSwitchChangeClickListener getOnSwitchChangeClickListener() {
        return onSwitchChangeClickListener;
    }

    public void setOnSwitchChangeClickListener(OnSwitchChangeClickListener onSwitchChangeClickListener) {
        this.onSwitchChangeClickListener = onSwitchChangeClickListener;
    }

    /**
     * Receives the adapter position of the row whose switch was turned on.
     */
    public interface OnSwitchChangeClickListener {
        void onSwitchClick(int position);
    }
}
