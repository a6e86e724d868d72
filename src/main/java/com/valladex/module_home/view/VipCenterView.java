/*
 * Receives VipCenterPresenter results: two card info variants, an RSpdiInfo result or its
 * argument-less failure, and network failure messages.
 */
package com.valladex.module_home.view;

import com.valladex.module_base.base.BaseRequestContract;

public interface VipCenterView<T> extends BaseRequestContract<T> {
    void onCardInfo(T data);

    void onCardInfoNew(T data);

    void onSpdiInfo(T data);

    void onSpdiInfoFail();

    void onNetworkFail(String netWorkFail);
}
