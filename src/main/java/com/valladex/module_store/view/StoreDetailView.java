/*
 * Callbacks that StoreDetailPresenter calls with each response or failure; most of them receive
 * the raw response as Object.
 */
package com.valladex.module_store.view;

import com.valladex.module_base.base.BaseRequestContract;

public interface StoreDetailView<T> extends BaseRequestContract<T> {


    void onShopDetailInfoBean(Object t);

    void onShopEmployee(Object t);

    void onShopJudgeInfoList(Object t);

    void onShopJudgeInfoFail(String msg);

    void onCareShop(Object t);

    void onUserReviewLike(Object t);

    void onNetworkFail(String msg);
}
