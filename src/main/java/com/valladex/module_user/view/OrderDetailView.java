/*
 * Extends BaseRequestContract with one callback that receives a value of type T.
 */
package com.valladex.module_user.view;

import com.valladex.module_base.base.BaseRequestContract;

public interface OrderDetailView<T> extends BaseRequestContract<T>{
    void onOrderInfo(T tData);
}
