/*
 * View callbacks for paged content: more loaded data, a refresh with message, and loading and
 * completion states.
 */
package com.valladex.module_home.view;

import com.valladex.module_base.base.BaseRequestContract;

public interface HomeContentView<T> extends BaseRequestContract<T> {
    void onLoadMoreData(T data);

    void onProductRefresh(String msg);

    void onProductLoading();

    void onProductComplete();

    void onLoadMoreComplete();
}
