/*
 * Binds each consumption record to a consume_item row showing seller, store, bill date, total
 * amount, product count and service-name labels, and wires three actions on it. Tapping the shop
 * area opens ShopDetailActivity with the whole record list plus the row index. The reward button
 * opens RewardActivity with the record's ids and index, and the comment button opens
 * ConsumeOpinionActivity in view or write mode depending on the record's comment flag. Every bind
 * sets button text, visibility, enabled state and listeners again, because RecyclerView reuses
 * holders that still carry state from earlier rows.
 */
package com.valladex.mks.drawermenu.consume;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.valladex.mks.R;
import com.valladex.module_base.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RCConsumeAdapter extends RecyclerView.Adapter<RCConsumeAdapter.ViewHolderA> {
    /**
     * Fixed at construction. Values 0, 1 and 2 all inflate the same layout; only 2 changes
     * binding, by keeping both buttons hidden for every row.
     */
    private int status;
    private Context mContext;
    /**
     * Held by reference, not copied, and click listeners read it when clicked, so later changes to
     * the caller's list show up in the intents they build.
     */
    List<ConsumeBean.DataBean> dataBeanList;

    public RCConsumeAdapter(Context context, List<ConsumeBean.DataBean> dataBean, int status) {
        mContext = context;
        this.dataBeanList = dataBean;
        this.status = status;
    }


    @Override
    public ViewHolderA onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (status == 0) {
            view = LayoutInflater.from(mContext).inflate(R.layout.consume_item, parent, false);
        } else if (status == 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.consume_item, parent, false);
        } else if (status == 2) {
            view = LayoutInflater.from(mContext).inflate(R.layout.consume_item, parent, false);
        }
        return new ViewHolderA(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderA holder, int position) {

        if (status == 0) {

        } else if (status == 1) {
        } else if (status == 2) {
            // For status 2 these stay hidden, because the later visibility block only re-shows
            // buttons when status is not 2.
            holder.btnComment.setVisibility(View.GONE);
            holder.btnReward.setVisibility(View.GONE);
        }
        holder.tvSalerName.setText(dataBeanList.get(position).getSalerName());
        holder.tvShopAddress.setText(dataBeanList.get(position).getStoreName());
        holder.tvShopTime.setText(dataBeanList.get(position).getBillDate());
        // The amount is appended as returned by the bean, with no formatting or rounding.
        holder.tvTotalAmount.setText("￥" + dataBeanList.get(position).getTotalAmount());

        // A null product list counts as zero items, giving "共计0件商品"; getCosumeItem() itself must
        // not be null here.
        List<ConsumeBean.DataBean.CosumeItemBean.ProductItemListBean> product = dataBeanList.get(position).getCosumeItem().getProductItemList();
        if (product != null) {
            holder.tvShopNum.setText("共计" + product.size() + "件商品");
        } else {
            holder.tvShopNum.setText("共计" + 0 + "件商品");
        }
        // Final so the reward listener can read it at click time; its size decides whether the
        // reward and comment buttons are shown.
        final ArrayList<String> label = new ArrayList<>();
        List<ConsumeBean.DataBean.CosumeItemBean.ServiceItemListBean> services = dataBeanList.get(position).getCosumeItem().getServiceItemList();
        if (services != null) {
            // Service names are copied in list order, so labels appear in the same order the
            // record lists its services.
            for (int i = 0; i < dataBeanList.get(position).getCosumeItem().getServiceItemList().size(); i++) {
                label.add(services.get(i).getServiceName());
            }
        }
        holder.label_service.setLabels(label);

        holder.llCheckShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener looks the record up again on click, using the position captured at
                // bind time.
                Intent intent = new Intent(mContext, ShopDetailActivity.class);
                // The cast succeeds only if the list implementation is Serializable, and the
                // receiving activity also needs the index to pick the record back out.
                intent.putExtra("shop", (Serializable) dataBeanList);
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });

        //没有服务项目时隐藏打赏和评价按钮
        if (label.size() == 0) {
            holder.btnReward.setVisibility(View.GONE);
            holder.btnComment.setVisibility(View.GONE);
        } else if (status != 2) {
            holder.btnReward.setVisibility(View.VISIBLE);
            holder.btnComment.setVisibility(View.VISIBLE);
        }
        //是否打赏了
        if ("1".equals(dataBeanList.get(position).getIsReward())) {
            // A rewarded record shows the paid amount, for example "已赏￥6.6", and the button is
            // disabled so it cannot start a second payment.
            holder.btnReward.setText("已赏￥" + dataBeanList.get(position).getRewardAmount());
            //设置Button不能点击
            holder.btnReward.setEnabled(false);

            //没有打过赏
        } else {
            holder.btnReward.setText("打赏一下");
            // Re-enabled because a recycled holder may have been disabled by a rewarded row.
            holder.btnReward.setEnabled(true);
            holder.btnReward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //没有服务项目，不能打赏
                    if (label.size() == 0) {
                        ToastUtils.showShortToast("没有服务项目，不能打赏");
                    } else {
                        Intent intent = new Intent(mContext, RewardActivity.class);
                        // These ids and the seller name are what RewardActivity reads in onCreate;
                        // the position comes back in its "Consume.Has.Reward" broadcast.
                        String retailId = dataBeanList.get(position).getId();
                        String salerId = dataBeanList.get(position).getSalerId();
                        String salerName = dataBeanList.get(position).getSalerName();
                        intent.putExtra("position", position);//传递该adapter中当前点击打赏button的索引position给RewardActivity
                        intent.putExtra("retailId", retailId);
                        intent.putExtra("salerId", salerId);
                        intent.putExtra("salerName", salerName);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
        //是否评价了
        if ("1".equals(dataBeanList.get(position).getIsComment())) {
            // View mode: opens the same screen as the write path but also passes the iscomment
            // flag.
            holder.btnComment.setText("查看评价");
            holder.btnComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ConsumeOpinionActivity.class);
                    String retailId = dataBeanList.get(position).getId();
                    String storeId = dataBeanList.get(position).getStoreId();
                    String salerId = dataBeanList.get(position).getSalerId();
                    String salerName = dataBeanList.get(position).getSalerName();
                    // Product ids of the services are joined with commas and no trailing comma,
                    // for example ids a, b, c give "a,b,c"; an empty service list gives an empty
                    // string.
                    String serviceIds = "";
                    for (int i = 0; i < dataBeanList.get(position).getCosumeItem().getServiceItemList().size(); i++) {
                        if (i == 0) {
                            serviceIds = serviceIds + dataBeanList.get(position).getCosumeItem().getServiceItemList().get(i).getProductId();
                        } else {
                            serviceIds = serviceIds + "," + dataBeanList.get(position).getCosumeItem().getServiceItemList().get(i).getProductId();
                        }
                    }
                    String serviceTime = dataBeanList.get(position).getBillDate();
                    intent.putExtra("retailId", retailId);
                    intent.putExtra("storeId", storeId);
                    intent.putExtra("salerId", salerId);
                    intent.putExtra("salerName", salerName);
                    intent.putExtra("serviceIds", serviceIds);
                    intent.putExtra("serviceTime", serviceTime);
                    // String concatenation turns a null flag into the text "null" rather than
                    // passing null.
                    intent.putExtra("isreward", "" + dataBeanList.get(position).getIsReward());
                    intent.putExtra("iscomment", "" + dataBeanList.get(position).getIsComment());
                    mContext.startActivity(intent);
                }
            });
        } else {
            // Write mode: same extras as view mode except that iscomment is not sent.
            holder.btnComment.setText("评价");
            holder.btnComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ConsumeOpinionActivity.class);
                    String retailId = dataBeanList.get(position).getId();
                    String storeId = dataBeanList.get(position).getStoreId();
                    String salerId = dataBeanList.get(position).getSalerId();
                    String salerName = dataBeanList.get(position).getSalerName();
                    String serviceIds = "";
                    for (int i = 0; i < dataBeanList.get(position).getCosumeItem().getServiceItemList().size(); i++) {
                        if (i == 0) {
                            serviceIds = serviceIds + dataBeanList.get(position).getCosumeItem().getServiceItemList().get(i).getProductId();
                        } else {
                            serviceIds = serviceIds + "," + dataBeanList.get(position).getCosumeItem().getServiceItemList().get(i).getProductId();
                        }
                    }
                    String serviceTime = dataBeanList.get(position).getBillDate();
                    intent.putExtra("retailId", retailId);
                    intent.putExtra("storeId", storeId);
                    intent.putExtra("salerId", salerId);
                    intent.putExtra("salerName", salerName);
                    intent.putExtra("serviceIds", serviceIds);
                    intent.putExtra("serviceTime", serviceTime);
                    intent.putExtra("isreward", "" + dataBeanList.get(position).getIsReward());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the record count; the list must not be null.
        return dataBeanList.size();
    }

    /**
     * Looks up the row's views once so that binding does not have to search the view tree again.
     */
    class ViewHolderA extends RecyclerView.ViewHolder {
        TextView tvSalerName, tvShopAddress, tvShopTime, tvShopNum, tvTotalAmount;
        LinearLayout llCheckShop;
        LabelsView label_service;
        Button btnReward, btnComment;

        public ViewHolderA(View itemView) {
            super(itemView);
            tvSalerName = (TextView) itemView.findViewById(R.id.tv_saler_name);
            tvShopAddress = (TextView) itemView.findViewById(R.id.tv_shop_address);
            tvShopTime = (TextView) itemView.findViewById(R.id.tv_shop_time);
            tvShopNum = (TextView) itemView.findViewById(R.id.tv_shop_num);
            tvTotalAmount = (TextView) itemView.findViewById(R.id.tv_total_amount);
            llCheckShop = (LinearLayout) itemView.findViewById(R.id.ll_check_shop);
            label_service = (LabelsView) itemView.findViewById(R.id.label_service);
            btnReward = (Button) itemView.findViewById(R.id.btn_reward);
            btnComment = (Button) itemView.findViewById(R.id.btn_comment);

        }
    }
}
