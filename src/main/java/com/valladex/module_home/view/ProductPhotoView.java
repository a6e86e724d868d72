/*
 * View callbacks for level-one page info, collect and praise results, and a network failure
 * message.
 */
package com.valladex.module_home.view;

import com.valladex.module_base.base.BaseRequestContract;

public interface ProductPhotoView<T> extends BaseRequestContract<T> {
    void onLevelOnePageInfo(T data);

    void onCollectProduct(T data);

    void onPraiseProduct(T data);

    void onNetworkFail(String netWorkFail);
}
