/*
 * RecyclerView adapter that lists one of two collections from the same VipLevelBean, chosen once
 * by the type string given to the constructor. With type "1", each row shows a remaining service's
 * name and times, and a tap offers the nearest-store map. With any other type, each row shows a
 * store's name and amount, and a tap offers navigation in one of two map apps or a phone call.
 * Binding and counting both need the bean's data and the chosen list to be present.
 */
package com.valladex.mks.vipcenter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valladex.mks.R;
import com.valladex.mks.home.MapActivity;
import com.valladex.mks.util.AMapUtil;
import com.valladex.module_base.util.CallPhoneUtils;
import com.valladex.mks.util.ToActivityUtlis;
import com.valladex.module_base.util.ToastUtils;

public class RCVipLevelAdapter extends RecyclerView.Adapter<RCVipLevelAdapter.ViewHolderA> {

    private Context mContext;
    private VipLevelBean mVipLevelBean;
    private String itemType;

    /**
     * The type is compared with "1" exactly, so null or any other value selects the store-account
     * list.
     */
    public RCVipLevelAdapter(Context context, VipLevelBean vipLevelInfoBean,String type) {
        mContext = context;
        mVipLevelBean = vipLevelInfoBean;
        itemType = type;
    }

    @Override
    public ViewHolderA onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take the parent's layout params
        // while RecyclerView handles attaching it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.vip_level_item, parent, false);
        return new ViewHolderA(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderA holder, final int position) {
        // Both branches index by position into the list that getItemCount sized, so the two must
        // keep choosing by the same rule.
        if ("1".equals(itemType)) {
            holder.tv.setText(mVipLevelBean.getData().getRemainServiceVO().getRemainServiceList().get(position).getServiceName());
            holder.tvNum.setText(mVipLevelBean.getData().getRemainServiceVO().getRemainServiceList().get(position).getServiceTimes());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //去附近门店
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    // Index 0 opens the map screen; index 1, the cancel entry, hits default and
                    // only lets the list close the dialog.
                    builder.setItems(new String[]{"去附近门店", "取消"}, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    //去最近门店页面
                                    ToActivityUtlis.toNextActivity(mContext, MapActivity.class);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    builder.show();
                }
            });
        } else {
            holder.tv.setText(mVipLevelBean.getData().getStoreAccountVO().getAcountDetail().get(position).getStoreName());
            holder.tvNum.setText(mVipLevelBean.getData().getStoreAccountVO().getAcountDetail().get(position).getAmount());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //去门店
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    // Indexes 0 to 2 map to the three actions below, and 3, the cancel entry,
                    // falls to default.
                    builder.setItems(new String[]{"高德导航", "百度导航", "拨打电话", "取消"}, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    String gaodeCoords = mVipLevelBean.getData().getStoreAccountVO().getAcountDetail().get(position).getCoords();
                                    // Coordinates must split into exactly two comma-separated
                                    // parts, or the user is told no location exists; for "a,b" the
                                    // second part, b, is passed before the first.
                                    String[] gaodecoord = gaodeCoords.split(",");
                                    if (gaodecoord.length != 2) {
                                        ToastUtils.showShortToast("暂无位置信息");
                                    } else {
                                        // The navigation app is launched only when its package is
                                        // found installed; otherwise a toast says it is missing.
                                        boolean isInstallByread = AMapUtil.isInstallByRead("com.autonavi.minimap");
                                        if (isInstallByread) {
                                            //传入经纬度调取高德地图
                                            AMapUtil.goToGaoDe(mContext, mVipLevelBean.getData().getStoreAccountVO().getAcountDetail().get(position).getStoreName(), gaodecoord[1], gaodecoord[0], "0");
                                        } else {
                                            ToastUtils.showShortToast("您尚未安装高德地图");
                                        }
                                    }
                                    break;
                                case 1:
                                    String baiduCoords = mVipLevelBean.getData().getStoreAccountVO().getAcountDetail().get(position).getCoords();
                                    // Same two-part check and argument order as in case 0, but for
                                    // the package goToBaidu opens and without the extra "0"
                                    // argument.
                                    String[] baiducoord = baiduCoords.split(",");
                                    if (baiducoord.length != 2) {
                                        ToastUtils.showShortToast("暂无位置信息");
                                    } else {
                                        boolean isInstall = AMapUtil.isInstallByRead("com.baidu.BaiduMap");
                                        if (isInstall) {
                                            //传入经纬度调取百度地图
                                            AMapUtil.goToBaidu(mContext, mVipLevelBean.getData().getStoreAccountVO().getAcountDetail().get(position).getStoreName(), baiducoord[1], baiducoord[0]);
                                        } else {
                                            ToastUtils.showShortToast("您尚未安装百度地图");
                                        }
                                    }
                                    break;
                                case 2:
                                    // A null mobile, an empty one or the literal text "null"
                                    // counts as no number and shows a toast instead of dialling.
                                    if (mVipLevelBean.getData().getStoreAccountVO().getAcountDetail().get(position).getMobile() == null || mVipLevelBean.getData().getStoreAccountVO().getAcountDetail().get(position).getMobile().equals("") || mVipLevelBean.getData().getStoreAccountVO().getAcountDetail().get(position).getMobile().equals("null")) {
                                        ToastUtils.showShortToast("暂无联系电话");
                                    } else {
                                        CallPhoneUtils.callPhone(mContext, mVipLevelBean.getData().getStoreAccountVO().getAcountDetail().get(position).getMobile());
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    builder.show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts rows from the list matching the type, so three remaining services give three rows
        // under type "1".
        return "1".equals(itemType)
                ? mVipLevelBean.getData().getRemainServiceVO().getRemainServiceList().size()
                : mVipLevelBean.getData().getStoreAccountVO().getAcountDetail().size();
    }

    /**
     * Holds the name and number text views of one vip_level_item row, so binding need not search
     * the layout again.
     */
    class ViewHolderA extends RecyclerView.ViewHolder {

        TextView tv;
        TextView tvNum;

        public ViewHolderA(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_item_level);
            tvNum = (TextView) itemView.findViewById(R.id.tv_item_level_num);
        }
    }
}
