/*
 * Callbacks for the store list: a loaded page, a failed first load, or a failed load-more.
 */
package com.valladex.module_store.view;

import com.valladex.module_base.base.BaseRequestContract;

public interface StoreMainView<T> extends BaseRequestContract<T> {

    void onShopOutlineInfoList(T t);

    void onNoHttp();

    void onLoadMoreFail();
}
