/*
 * Extends BaseRequestContract with the four callbacks of ProductCommentView plus onOrderJudgeFail,
 * all receiving a T value.
 */
package com.valladex.module_user.view;

import com.valladex.module_base.base.BaseRequestContract;

public interface ServiceCommentView<T> extends BaseRequestContract<T>{
    void onOrderJudge(T tData);
    void onJudgeDetailInfo(T tData);
    void onOrderAddJudge(T tData);
    void onSeeJudgeDetail(T tData);
    void onOrderJudgeFail(T tData);
}
