/*
 * Holds one row of a flattened order list for a multi-type adapter, which uses getItemType to pick
 * the row's layout. The other fields carry what each row type needs: head, bottom, service and
 * product rows read myOrderInfo, title rows read title, and service and product rows use
 * productPosition as an index into the order's service or product list.
 */
package com.valladex.module_user.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valladex.module_base.bean.RMyOrderInfo;

public class MultipleOrderItem implements MultiItemEntity {

    /**
     * These are the row-type codes; RcOrderNewAdapter maps each one to its own layout, so a new
     * code also needs an addItemType call there.
     */
    public static final int ORDER_HEAD = 1;
    public static final int ORDER_BOTOOM = 2;
    public static final int ORDER_PROJECT_TITLE = 3;
    public static final int ORDER_SERVICE = 4;
    public static final int  ORDER_PRODUCT= 5;
    /**
     * This starts at 0, which matches none of the codes above, so set it before the item is shown.
     */
    private int itemType;

    public RMyOrderInfo.ListBean getMyOrderInfo() {
        return myOrderInfo;
    }

    public void setMyOrderInfo(RMyOrderInfo.ListBean myOrderInfo) {
        this.myOrderInfo = myOrderInfo;
    }

    public RMyOrderInfo.ListBean myOrderInfo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;

    public int getProductPosition() {
        return productPosition;
    }

    public void setProductPosition(int productPosition) {
        this.productPosition = productPosition;
    }

    /**
     * This is an index into the service list for ORDER_SERVICE rows and into the product list for
     * ORDER_PRODUCT rows, and it must lie within that list.
     */
    private int productPosition;


    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    /**
     * Only ORDER_BOTOOM rows read this; true shows the details block and the up arrow.
     */
    private boolean isOpen;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }






}
