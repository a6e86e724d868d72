/*
 * Extends BaseRequestContract with three callbacks; onNoHttp takes a String tag, the other two a
 * plain Object.
 */
package com.valladex.module_user.view;

import com.valladex.module_base.base.BaseRequestContract;

public interface SignView<T>  extends BaseRequestContract<T>{
    void onNoHttp(String tag);
    void onUserSignInfo(Object tData);
    void onIntegralHtml(Object tData);
}
