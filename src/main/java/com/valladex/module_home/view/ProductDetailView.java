/*
 * View callbacks for a product detail screen: paged data, loading, refresh and completion states,
 * product status, collect and praise results, judge info and review likes, and a network failure
 * message.
 */
package com.valladex.module_home.view;

import com.valladex.module_base.base.BaseRequestContract;
import com.valladex.module_base.bean.RLevelTwoPageInfoBean;
import com.valladex.module_base.bean.RProductJudgeInfoListBean;
import com.valladex.module_base.bean.RUserReviewLike;
import com.valladex.module_base.http.BaseResponse;

import java.util.ArrayList;

public interface ProductDetailView<T> extends BaseRequestContract<T> {
    void onLoadMoreData(T data);

    void onProductRefresh(String msg);

    void onProductLoading();

    /**
     * Unlike most callbacks here, this one, the judge list and the review like callback take
     * concrete BaseResponse types rather than T.
     */
    void onLevelTwoPageInfo(BaseResponse<RLevelTwoPageInfoBean> data);

    void onProductStatus(T data);

    void onProductComplete();

    void onNetworkFail(String netWorkFail);

    void onProductJudgeInfoList(BaseResponse<ArrayList<RProductJudgeInfoListBean>> data);

    void onCollectProduct(T data);

    void onPraiseProduct(T data);

    void onUserReviewLike(BaseResponse<RUserReviewLike> data);
}
