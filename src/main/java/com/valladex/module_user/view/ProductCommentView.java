/*
 * Extends BaseRequestContract with four callbacks, each receiving a T value;
 * ServiceCommentLookView declares the same four.
 */
package com.valladex.module_user.view;

import com.valladex.module_base.base.BaseRequestContract;

public interface ProductCommentView<T> extends BaseRequestContract<T>{
    void onOrderJudge(T tData);
    void onJudgeDetailInfo(T tData);
    void onOrderAddJudge(T tData);
    void onSeeJudgeDetail(T tData);

}
