/*
 * Renders one product summary section: name, label, formatted price and like count from a single
 * page-info bean. It also shows a membership prompt whose text and click target depend on whether
 * the product is a service and on the login and card state read from IsLoginHelper. Empty fields
 * hide their views instead of showing blanks. The login state is read during binding and captured
 * in final locals. The click listener therefore acts on the state as it was when the row was last
 * bound, not when it is tapped.
 */
package com.valladex.module_home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.valladex.module_base.bean.RLevelTwoPageInfoBean;
import com.valladex.module_base.helper.IsLoginHelper;
import com.valladex.module_base.util.RouteUtils;
import com.valladex.module_base.util.ToastUtils;
import com.valladex.module_home.R;

public class ProductInfoSubAdapter extends DelegateAdapter.Adapter<ProductInfoSubAdapter.MainViewHolder> {

    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    private int mCount = 0;

    private RLevelTwoPageInfoBean info;

    public ProductInfoSubAdapter(Context context, LayoutHelper layoutHelper, int count, @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mCount = count;
        this.mLayoutParams = layoutParams;
    }

    /**
     * Only this constructor sets info, and binding reads it without a null check.
     */
    public ProductInfoSubAdapter(Context context, LayoutHelper layoutHelper, RLevelTwoPageInfoBean info, int count) {
        // Default row params: full width and a fixed height of 300 pixels.
        this(context, layoutHelper, count, new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        this.info=info;
    }

    public int getItemViewType(int position) {
        // Every row of this section reports view type 1.
        return 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_product_info_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final MainViewHolder holder, final int position) {
        final String title=info.getName();
        final String type=info.getLabel();
        final String price=""+info.getPrice();
        // likeNum is compared with 0 exactly; any nonzero value shows the like text.
        double likeNum = info.getLikeNum();
        // The formatted price string is what gets displayed and tested for emptiness, not the
        // numeric price.
        final String realPrice = info.getFormatPrice();
        final boolean isService = info.isService();

        holder.tvProductInfoTitle.setText(info.getName());

        // TextUtils.isEmpty treats null and "" alike, so a missing name hides the title view.
        if (TextUtils.isEmpty(title)) {
            holder.tvProductInfoTitle.setVisibility(View.GONE);
        } else {
            holder.tvProductInfoTitle.setText(title);
        }
        if (TextUtils.isEmpty(type)) {
            holder.tvProductInfoType.setVisibility(View.GONE);
        } else {
            holder.tvProductInfoType.setText(type);
        }
        if (TextUtils.isEmpty(realPrice)) {
            holder.tvProductInfoPrice.setVisibility(View.GONE);
        } else {
            holder.tvProductInfoPrice.setText(realPrice);
        }
        // When the like text is shown, it is the raw getLikeNum value followed by a fixed suffix.
        if (likeNum == 0) {
            holder.tvLikeNum.setVisibility(View.GONE);
        } else {
            holder.tvLikeNum.setVisibility(View.VISIBLE);
            holder.tvLikeNum.setText(info.getLikeNum() + "人喜欢");
        }

        // The three values are read once per bind; isLogin is only ever compared with "", "1" and
        // "2".
        final String isLogin = IsLoginHelper.isLogin();
        final boolean isBoundCard = IsLoginHelper.isBoundCard();
        final boolean isBoundMobile = IsLoginHelper.isBoundMobile();
        // The service flag picks the wording. With a bound card, a member message is shown.
        // Without one, an empty isLogin shows a login prompt and "1" or "2" show a join prompt.
        // Any other isLogin value sets neither text.
        if (isService) {
            if (isBoundCard) {
                holder.tvVipInfo.setText("您是VIP,可享受免费服务");
                holder.tvLogin.setText("查看次数");
            } else {
                if ("".equals(isLogin)) {
                    holder.tvVipInfo.setText("成为VIP，立即享受免费服务");
                    holder.tvLogin.setText("立即登录");
                } else if ("1".equals(isLogin)) {
                    holder.tvVipInfo.setText("成为VIP，立即享受免费服务");
                    holder.tvLogin.setText("成为会员");
                } else if ("2".equals(isLogin)) {
                    holder.tvVipInfo.setText("成为VIP，立即享受免费服务");
                    holder.tvLogin.setText("成为会员");
                }
            }
        } else {
            if (isBoundCard) {
                holder.tvVipInfo.setText("您是VIP,可享受折扣优惠");
                holder.tvLogin.setText("查看权益");
            } else {
                if ("".equals(isLogin)) {
                    holder.tvVipInfo.setText("成为VIP，最高可享受8.5折优惠");
                    holder.tvLogin.setText("立即登录");
                } else if ("1".equals(isLogin)) {
                    holder.tvVipInfo.setText("成为VIP，最高可享受8.5折优惠");
                    holder.tvLogin.setText("成为会员");
                } else if ("2".equals(isLogin)) {
                    holder.tvVipInfo.setText("成为VIP，最高可享受8.5折优惠");
                    holder.tvLogin.setText("成为会员");
                }
            }
        }

        // A new listener is set on each bind and replaces the previous one, so the captured values
        // always come from the latest bind.
        holder.tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a service with a bound card, the tap opens the VIP center. Without a card,
                // an empty isLogin opens login with true, and "1" opens VIP binding. "2" opens VIP
                // binding only if a mobile number is bound, otherwise login with false. Any other
                // value does nothing.
                if (isService) {
                    if (isBoundCard) {
                        RouteUtils.startVipCenterActivity();
                    } else {
                        if ("".equals(isLogin)) {
                            RouteUtils.startLoginActivity(true);
                        } else if ("1".equals(isLogin)) {
                            RouteUtils.startVipBoundActivity();
                        } else if ("2".equals(isLogin)) {
                            if (isBoundMobile) {
                                RouteUtils.startVipBoundActivity();
                            } else {
                                RouteUtils.startLoginActivity(false);
                            }
                        }
                    }
                } else {
                    // For a non-service product with a bound card, the tap only shows a toast and
                    // navigates nowhere. Without a card, it follows the same isLogin routing as
                    // the service branch.
                    if (isBoundCard) {
                        ToastUtils.showShortToast("请至嘉禾门店咨询");
                    } else {
                        if ("".equals(isLogin)) {
                            RouteUtils.startLoginActivity(true);
                        } else if ("1".equals(isLogin)) {
                            RouteUtils.startVipBoundActivity();
                        } else if ("2".equals(isLogin)) {
                            if (isBoundMobile) {
                                RouteUtils.startVipBoundActivity();
                            } else {
                                RouteUtils.startLoginActivity(false);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onBindViewHolderWithOffset(MainViewHolder holder, int position, int offsetTotal) {

    }

    @Override
    public int getItemCount() {
        // The count comes from the constructor, not from info.
        return mCount;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {

        public int createdTimes = 0;
        public volatile int existing = 0;
        public TextView tvProductInfoTitle;
        public TextView tvProductInfoType;
        public TextView tvProductInfoPrice;
        public TextView tvVipInfo;
        public TextView tvLogin;
        public TextView tvLikeNum;

        public MainViewHolder(View itemView) {
            super(itemView);
            createdTimes++;
            existing++;

            tvProductInfoTitle=(TextView)itemView.findViewById(R.id.tv_product_info_title);
            tvProductInfoType=(TextView)itemView.findViewById(R.id.tv_product_info_type);
            tvProductInfoPrice=(TextView)itemView.findViewById(R.id.tv_product_info_price);
            tvVipInfo=(TextView)itemView.findViewById(R.id.tv_vip_info);
            tvLogin=(TextView)itemView.findViewById(R.id.tv_login);
            // All six ids must exist in item_product_info_adapter; otherwise findViewById returns
            // null and the first call on that field throws.
            tvLikeNum=(TextView)itemView.findViewById(R.id.tv_like_num);
        }

        @Override
        protected void finalize() throws Throwable {
            existing--;
            super.finalize();
        }

    }
}
