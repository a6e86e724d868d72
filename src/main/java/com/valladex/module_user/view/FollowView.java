/*
 * Extends BaseRequestContract with three callbacks, taking a String tag, a T value, or nothing.
 */
package com.valladex.module_user.view;

import com.valladex.module_base.base.BaseRequestContract;

public interface FollowView<T> extends BaseRequestContract<T>{
    void onNoHttp(String tag);
    void onMyCareListBean(T tData);
    void onLoadMoreFail();
}
