/*
 * Extends BaseRequestContract with two callbacks, each receiving a value of type T.
 */
package com.valladex.module_user.view;

import com.valladex.module_base.base.BaseRequestContract;

public interface PersonCenterView<T>  extends BaseRequestContract<T>{
    void onUserBaseInfoList(T tData);
    void onUpdateUserBaseInfo(T tData);
}
