/*
 * Extends BaseRequestContract with four callbacks, each receiving a value of type T.
 */
package com.valladex.module_user.view;

import com.valladex.module_base.base.BaseRequestContract;

public interface UserMainView<T>  extends BaseRequestContract<T>{
    void onUserBaseInfoList(T tData);
    void onIntegralHtml(T tData);

    void onUserInfo(T tData);

    void onNeedReviewRemind(T tData);
}
