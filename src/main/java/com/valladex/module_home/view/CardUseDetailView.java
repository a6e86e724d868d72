/*
 * View callbacks for three detail-list results, a load-more failure, and onNoHttp carrying a tips
 * string.
 */
package com.valladex.module_home.view;

import com.valladex.module_base.base.BaseRequestContract;

public interface CardUseDetailView<T> extends BaseRequestContract<T> {
    void onIntegralDetailList(T data );
    void onCardServiceDetail(T data );
    void onDepositDetailList(T data );

    void onLoadMoreFail();
    void onNoHttp(String emptyTips);
}
