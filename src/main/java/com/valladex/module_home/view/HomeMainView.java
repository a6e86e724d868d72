/*
 * View callbacks for home top info, which takes an untyped Object, and two failures.
 */
package com.valladex.module_home.view;

import com.valladex.module_base.base.BaseRequestContract;

public interface HomeMainView<T> extends BaseRequestContract<T> {
    void onHomePageTopInfo(Object data);

    void onHomePageTopInfoFail();

    void onHomeBarFail();
}
