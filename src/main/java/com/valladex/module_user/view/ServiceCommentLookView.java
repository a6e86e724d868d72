/*
 * Extends BaseRequestContract with the same four T-valued callbacks that ProductCommentView
 * declares.
 */
package com.valladex.module_user.view;

import com.valladex.module_base.base.BaseRequestContract;

public interface ServiceCommentLookView<T>  extends BaseRequestContract<T>{
    void onOrderJudge(T tData);
    void onJudgeDetailInfo(T tData);
    void onOrderAddJudge(T tData);
    void onSeeJudgeDetail(T tData);
}
