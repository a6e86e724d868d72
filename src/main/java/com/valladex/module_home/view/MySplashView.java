/*
 * View callbacks for an onOnlie product type result and its failure, both typed T.
 */
package com.valladex.module_home.view;

import com.valladex.module_base.base.BaseRequestContract;

public interface MySplashView<T> extends BaseRequestContract<T> {
    void onOnlieProductType(T data);
    void onFailOnlieProductType(T data);
}
