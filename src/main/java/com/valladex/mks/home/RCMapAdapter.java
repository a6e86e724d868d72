/*
 * Lists the stores of one NearBean in the map screen's bottom sheet, one row per entry of its data
 * list, showing name, address and distance. Tapping a row opens the same four-choice dialog as a
 * marker's info window in MapActivity. The dialog acts on the row's store, found by adapter
 * position.
 */
package com.valladex.mks.home;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valladex.mks.R;
import com.valladex.mks.home.entity.NearBean;
import com.valladex.mks.util.AMapUtil;
import com.valladex.module_base.util.CallPhoneUtils;
import com.valladex.module_base.util.ToastUtils;

public class RCMapAdapter extends RecyclerView.Adapter<RCMapAdapter.ViewHolderA> {
    private Context mContext;
    /**
     * Kept as given. getItemCount and every bind and click read its data list, so it must not be
     * null.
     */
    private NearBean mNearBean;

    public RCMapAdapter(Context context, NearBean nearBean) {
        this.mContext = context;
        this.mNearBean = nearBean;
    }

    @Override
    public ViewHolderA onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.maplist_item, parent, false);
        return new ViewHolderA(view);
    }

    /**
     * Every text field is overwritten on each bind, so a recycled row shows none of the previous
     * store's text.
     */
    @Override
    public void onBindViewHolder(ViewHolderA holder, final int position) {
        holder.tvShopName.setText(mNearBean.getData().get(position).getShopName());
        holder.tvAddress.setText(mNearBean.getData().get(position).getAddress());
        // The distance is shown as the string the bean holds, with nothing computed here.
        holder.tvDistance.setText(mNearBean.getData().get(position).getDistance());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choice 0 calls the store. Choices 1 and 2 start an external navigation app after
                // checking that its package is installed. Choice 3 (cancel) has no case and only
                // closes the dialog.
                new AlertDialog.Builder(mContext).setItems(new String[]{"拨打电话", "高德地图", "百度地图", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                String phone = mNearBean.getData().get(position).getMobile();
                                // Only an empty mobile string counts as missing; it shows a toast
                                // instead of a call.
                                if (!"".equals(phone)) {
                                    CallPhoneUtils.callPhone(mContext, phone);
                                } else {
                                    ToastUtils.showShortToast("暂无联系电话");
                                }
                                break;
                            case 1:
                                // The coord is "longitude,latitude", so for "116.4,39.9" the call
                                // gets "39.9" and then "116.4". A coord without two parts does
                                // nothing.
                                String[] gaoDe = mNearBean.getData().get(position).getCoord().split(",");
                                if (gaoDe.length == 2) {
                                    if (AMapUtil.isInstallByRead("com.autonavi.minimap")) {
                                        AMapUtil.goToGaoDe(mContext, mNearBean.getData().get(position).getShopName(), gaoDe[1], gaoDe[0], "0");
                                    } else {
                                        ToastUtils.showShortToast("您尚未安装高德地图");
                                    }
                                }
                                break;
                            case 2:
                                String[] baiDu = mNearBean.getData().get(position).getCoord().split(",");
                                if (baiDu.length == 2) {
                                    if (AMapUtil.isInstallByRead("com.baidu.BaiduMap")) {
                                        AMapUtil.goToBaidu(mContext, mNearBean.getData().get(position).getShopName(), baiDu[1], baiDu[0]);
                                    } else {
                                        ToastUtils.showShortToast("您尚未安装百度地图");
                                    }
                                }
                                break;
                        }
                    }
                }).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the data list. MapActivity creates this adapter only after a
        // successful reply.
        return mNearBean.getData().size();
    }

    /**
     * Looks up the three text views once per inflated row, so later binds don't search the layout
     * again.
     */
    class ViewHolderA extends RecyclerView.ViewHolder {
        TextView tvShopName;
        TextView tvAddress;
        TextView tvDistance;

        public ViewHolderA(View itemView) {
            super(itemView);
            tvShopName = (TextView) itemView.findViewById(R.id.tv_shopName);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
        }
    }
}
