/*
 * Extends BaseRequestContract with five callbacks; two receive T values, onProductRefresh a String
 * tag, two take nothing.
 */
package com.valladex.module_user.view;

import com.valladex.module_base.base.BaseRequestContract;

public interface WaitCommentView<T> extends BaseRequestContract<T>{
    void onProductRefresh(String tag);
    void onProductLoading();
    void onProductComplete();
    void onCurrUserNeedJudgeProduct(T tData);
    void onCurrUserNeedAddJudgeProduct(T tData);


}
