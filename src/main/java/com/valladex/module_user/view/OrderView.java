/*
 * Extends BaseRequestContract with five callbacks; onOrderDateList takes a T value,
 * onProductRefresh a String tag, the rest nothing.
 */
package com.valladex.module_user.view;

import com.valladex.module_base.base.BaseRequestContract;

public interface OrderView<T> extends BaseRequestContract<T>{
    void onOrderDateList(T tData);
    void onLoadMoreFail();
    void onProductRefresh(String tag);
    void onProductLoading();
    void onProductComplete();
}
