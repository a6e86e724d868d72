/*
 * Extends BaseRequestContract with one callback that receives a value of type T.
 */
package com.valladex.module_user.view;

import com.valladex.module_base.base.BaseRequestContract;

public interface ChangePersonView<T> extends BaseRequestContract<T>{
    void onUpdateUserBaseInfo(T tData);
}
