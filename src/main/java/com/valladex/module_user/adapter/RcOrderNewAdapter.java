/*
 * Renders a flattened list of MultipleOrderItem rows, where each item's type selects the layout.
 * The types are a header with the store name and formatted time, and a bottom row with staff,
 * order number, card number, total and an expandable details block. There are also section titles
 * and service or product lines. Service and product rows look up their data in the order info by
 * productPosition, so whoever builds the list must keep that index in range. Clickable views are
 * registered for item-child clicks, which the host handles.
 */
package com.valladex.module_user.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.util.AppUtils;
import com.valladex.module_user.R;

import java.util.List;

public class RcOrderNewAdapter extends BaseMultiItemQuickAdapter<MultipleOrderItem, BaseViewHolder> {


    /**
     * Each of the five row-type codes from MultipleOrderItem is mapped to its layout before any
     * row is bound.
     */
    public RcOrderNewAdapter(List<MultipleOrderItem> data) {
        super(data);
        addItemType(MultipleOrderItem.ORDER_HEAD, R.layout.item_order_header);
        addItemType(MultipleOrderItem.ORDER_BOTOOM, R.layout.item_order_bottom);
        addItemType(MultipleOrderItem.ORDER_PROJECT_TITLE, R.layout.item_order_project_title);
        addItemType(MultipleOrderItem.ORDER_SERVICE, R.layout.item_order_service);
        addItemType(MultipleOrderItem.ORDER_PRODUCT, R.layout.item_order_product);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, MultipleOrderItem item) {
        int position;
        // The view type comes from the item's getItemType, so this switch and the layout chosen in
        // the constructor always agree.
        switch (helper.getItemViewType()) {
            case MultipleOrderItem.ORDER_HEAD:
                // Header and bottom rows dereference getMyOrderInfo with no null check, so these
                // items must carry order info.
                String salerName = item.getMyOrderInfo().getStoreName();
                String orderTime = item.getMyOrderInfo().getOrderTime();
                if (TextUtils.isEmpty(salerName)) {
                    salerName = "";
                }
                if (TextUtils.isEmpty(orderTime)) {
                    orderTime = "";
                }
                helper.setText(R.id.tv_saler_name, salerName).setText(R.id.tv_shop_time, AppUtils.getFormatTime(MyApplication.getInstance(),orderTime));
                break;
            case MultipleOrderItem.ORDER_BOTOOM:
                String totalAmount = item.getMyOrderInfo().getTotalPrice();
                String employeeNames = item.getMyOrderInfo().getEmployeeNames();
                String orderNo = item.getMyOrderInfo().getOrderNumber();
                boolean isOpen = item.isOpen();
                String orderCardId = item.getMyOrderInfo().getCardNo();
                if (TextUtils.isEmpty(orderCardId)) {
                    orderCardId = "";
                }
                if (TextUtils.isEmpty(totalAmount)) {
                    totalAmount = "";
                }
                if (TextUtils.isEmpty(employeeNames)) {
                    employeeNames = "";
                }
                if (TextUtils.isEmpty(orderNo)) {
                    orderNo = "";
                }
                // When the total parses as a number it is rounded to two decimals, so "12.5"
                // becomes "12.50"; if parsing throws, the raw string is kept unchanged.
                try {
                    if (!TextUtils.isEmpty(totalAmount)) {
                        totalAmount = String.format("%.2f", Double.parseDouble(totalAmount));
                    }
                } catch (Exception ex) {

                }
                helper.setText(R.id.tv_assistant_name, employeeNames)
                        .setText(R.id.tv_order_no, orderNo)
                        .setText(R.id.tv_order_card_id, orderCardId)
                        .addOnClickListener(R.id.tv_detail);

                // An empty total blanks both the 合计： caption and the amount, so the caption never
                // stands alone; otherwise 元 is appended, as in "12.50元".
                if (TextUtils.isEmpty(totalAmount)) {
                    helper.setText(R.id.tv_total_amount_title, "")
                            .setText(R.id.tv_total_amount, "");
                } else {
                    helper.setText(R.id.tv_total_amount_title, "合计：")
                            .setText(R.id.tv_total_amount, totalAmount + "元");
                }
                // isOpen alone drives the details block and the arrow. setGone with false sets
                // GONE, so a collapsed block takes no space, and the expanded branch makes it
                // visible again.
                if (isOpen) {
                    helper.setVisible(R.id.ll_order_details_info, true)
                            .setImageResource(R.id.iv_detail_open, R.drawable.icon_small_up_aarrow);

                } else {
                    helper.setGone(R.id.ll_order_details_info, false)
                            .setImageResource(R.id.iv_detail_open, R.drawable.icon_small_down_aarrow);
                }
                break;
            case MultipleOrderItem.ORDER_PROJECT_TITLE:
                // Title rows read only getTitle and never touch the order info.
                helper.setText(R.id.tv_project_title, item.getTitle());
                break;
            case MultipleOrderItem.ORDER_SERVICE:
                // Here productPosition indexes the service list, so an index outside that list
                // fails on get.
                position = item.getProductPosition();
                String serviceName = item.getMyOrderInfo().getServiceList().get(position).getProducteName();
                int serviceNumber = item.getMyOrderInfo().getServiceList().get(position).getNum();
                int orderJudgementClose=item.getMyOrderInfo().getServiceList().get(position).getOrderJudgementClose();
                if (TextUtils.isEmpty(serviceName)) {
                    serviceName = "";
                }
                helper.setText(R.id.tv_shop_name, serviceName)
                        .setText(R.id.tv_shop_num, "x" + serviceNumber);
                  final TextView  mTvComment=helper.getView(R.id.btn_comment);
                final TextView mTvCommentClose=helper.getView(R.id.btn_comment_close);
                   final TextView mTvCommentLook=helper.getView(R.id.btn_comment_look);
                // 1: can comment, 2: closed, 3: already commented, 4: syncing
                switch (orderJudgementClose) {
                    case 1:
                        mTvComment.setVisibility(View.VISIBLE);
                        mTvCommentClose.setVisibility(View.GONE);
                        mTvCommentLook.setVisibility(View.GONE);
                        break;
                    case 2:
                        mTvComment.setVisibility(View.GONE);
                        mTvCommentClose.setVisibility(View.VISIBLE);
                        mTvCommentLook.setVisibility(View.GONE);
                        mTvCommentClose.setText("已关闭");
                        break;
                    case 3:
                        mTvComment.setVisibility(View.GONE);
                        mTvCommentClose.setVisibility(View.GONE);
                        mTvCommentLook.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        mTvComment.setVisibility(View.GONE);
                        mTvCommentClose.setVisibility(View.VISIBLE);
                        mTvCommentLook.setVisibility(View.GONE);
                        mTvCommentClose.setText("同步中...");
                        break;
                    // Any other code leaves the three buttons with whatever visibility and text
                    // the recycled view last had.
                    default:
                }
                // All three buttons are registered on every service row whatever the state above,
                // including the ones that are hidden.
                helper.addOnClickListener(R.id.btn_comment)
                        .addOnClickListener(R.id.btn_comment_look)
                        .addOnClickListener(R.id.btn_comment_close);
                break;
            case MultipleOrderItem.ORDER_PRODUCT:
                // Product rows use the same productPosition field but index the product list; they
                // have no comment buttons.
                position = item.getProductPosition();
                String productName = item.getMyOrderInfo().getProductList().get(position).getProducteName();
                int productNumber = item.getMyOrderInfo().getProductList().get(position).getNum();
                if (TextUtils.isEmpty(productName)) {
                    productName = "";
                }
                helper.setText(R.id.tv_shop_name, productName)
                        .setText(R.id.tv_shop_num, "x" + productNumber);
                break;
            default:
                break;
        }
    }



}
