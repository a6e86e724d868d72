/*
 * View callbacks for a user card list, a bind-update result and update failure.
 */
package com.valladex.module_home.view;

import com.valladex.module_base.base.BaseRequestContract;

public interface ChangeCardView<T> extends BaseRequestContract<T> {
    void onUserCardList(T data);
    void onUpdateCardBind(T data);
    void onUpdateFail();
}
