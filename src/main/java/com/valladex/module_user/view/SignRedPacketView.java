/*
 * Extends BaseRequestContract with one callback taking a plain Object, not T.
 */
package com.valladex.module_user.view;

import com.valladex.module_base.base.BaseRequestContract;

public interface SignRedPacketView<T> extends BaseRequestContract<T>{
    void onUserSign(Object tData);
}
