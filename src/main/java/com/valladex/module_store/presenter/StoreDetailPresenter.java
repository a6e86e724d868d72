/*
 * Turns store-detail screen actions into network requests and sends each result back to the
 * attached StoreDetailView. Every method follows the same path. It builds a BaseRequestBean
 * envelope, hands it to MyApplication.setBaseRequestBean, fills in a typed payload, and passes the
 * request with an anonymous observer to the StoreDetailModel singleton. The observers run the base
 * handler first and then the matching view callback, so the view must be attached through the
 * constructor before any request is made. Failures go to onNetworkFail, except for the review
 * list, which has its own failure callback, and the follow and like requests, which leave failures
 * to the base observer.
 */
package com.valladex.module_store.presenter;

import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.HCareShop;
import com.valladex.module_base.bean.HEmployeeByStoreId;
import com.valladex.module_base.bean.HShopDetailInfoBean;
import com.valladex.module_base.bean.HShopJudgeInfoListBean;
import com.valladex.module_base.bean.HUserReviewLike;
import com.valladex.module_base.bean.RCareShop;
import com.valladex.module_base.bean.REmployeeByStoreId;
import com.valladex.module_base.bean.RShopDetailInfoBean;
import com.valladex.module_base.bean.RShopJudgeInfoListBean;
import com.valladex.module_base.bean.RUserReviewLike;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.http.callback.CygBaseObserver;
import com.valladex.module_base.http.callback.CygBaseObserverV2;
import com.valladex.module_base.util.ExceptionUtils;
import com.valladex.module_base.util.LogUtil;
import com.valladex.module_store.model.StoreDetailModel;
import com.valladex.module_store.view.StoreDetailView;

import java.util.List;

/**
 * 商店详情的presenter
 */
public class StoreDetailPresenter extends BasePresenter<StoreDetailView> {


    /**
     * Attaching here is what lets getView() inside every observer reach this view; nothing else in
     * this class attaches one.
     */
    public StoreDetailPresenter(StoreDetailView view) {
        attachView(view);
    }

    /**
     * 获取商店详情
     *
     * @param storeId
     */
    public void getShopDetailInfo(String storeId, BaseImpl baseImpl) {
        BaseRequestBean<HShopDetailInfoBean> requestBean = new BaseRequestBean<>();
        // The envelope is handed to MyApplication before its payload is set, and every method here
        // keeps that order.
        MyApplication.setBaseRequestBean(requestBean);
        HShopDetailInfoBean mHShopDetailInfoBean = new HShopDetailInfoBean();
        mHShopDetailInfoBean.setStoreId(storeId);
        requestBean.setData(mHShopDetailInfoBean);
        // The result arrives later through the observer, so this method returns before the view
        // has been updated.
        StoreDetailModel
                .getInstance()
                .getShopDetailInfo(requestBean,
                        new CygBaseObserverV2<BaseResponse<RShopDetailInfoBean>>(baseImpl, "") {
                            @Override
                            protected void onBaseNext(BaseResponse<RShopDetailInfoBean> data) {
                                // Calling super first keeps whatever the base observer does with
                                // baseImpl before the view receives the data.
                                super.onBaseNext(data);
                                getView().onShopDetailInfoBean(data);
                            }

                            @Override
                            protected void onBaseError(Throwable throwable) {
                                super.onBaseError(throwable);
                                // ExceptionUtils.getNetworkException turns the exception into a
                                // message, so the view gets the same onNetworkFail call whether
                                // the request threw or the server answered with a failure code.
                                getView().onNetworkFail(ExceptionUtils.getNetworkException(throwable));
                            }

                            @Override
                            protected void onBaseFailNext(int code, String msg) {
                                super.onBaseFailNext(code, msg);
                                // Only the message is passed on and the code is dropped, so the
                                // view cannot tell one server failure from another.
                                getView().onNetworkFail(msg);
                            }
                        });
    }

    /**
     * 通过商店id请求员工
     */
    public void getEmployeeByStoreId(String storeId, BaseImpl baseImpl) {
        BaseRequestBean<HEmployeeByStoreId> requestBean = new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(requestBean);
        HEmployeeByStoreId mHEmployeeByStoreId = new HEmployeeByStoreId();
        mHEmployeeByStoreId.setStoreId(storeId);
        requestBean.setData(mHEmployeeByStoreId);
        // The employee list comes as a List of REmployeeByStoreId inside BaseResponse, and the
        // whole response, not just the list, goes to onShopEmployee.
        StoreDetailModel
                .getInstance()
                .getEmployeeByStoreId(requestBean,
                        new CygBaseObserverV2<BaseResponse<List<REmployeeByStoreId>>>(baseImpl, "正在加载...") {
                            @Override
                            protected void onBaseNext(BaseResponse<List<REmployeeByStoreId>> data) {
                                super.onBaseNext(data);
                                getView().onShopEmployee(data);
                            }

                            @Override
                            protected void onBaseError(Throwable throwable) {
                                super.onBaseError(throwable);
                                getView().onNetworkFail(ExceptionUtils.getNetworkException(throwable));
                            }

                            @Override
                            protected void onBaseFailNext(int code, String msg) {
                                super.onBaseFailNext(code, msg);
                                getView().onNetworkFail(msg);
                            }
                        });
    }

    /**
     * 获取商店的评论列表
     */
    public void getShopJudgeInfoList(String storeId, int page, int pageSize, BaseImpl baseImpl) {
        BaseRequestBean<HShopJudgeInfoListBean> requestBean = new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(requestBean);
        HShopJudgeInfoListBean mHShopJudgeInfoListBean = new HShopJudgeInfoListBean();
        mHShopJudgeInfoListBean.setStoreId(storeId);
        // page and pageSize are sent unchanged with no range check, so the caller decides where
        // page numbering starts.
        mHShopJudgeInfoListBean.setPage(page);
        mHShopJudgeInfoListBean.setPageSize(pageSize);
        requestBean.setData(mHShopJudgeInfoListBean);
        StoreDetailModel
                .getInstance()
                .getShopJudgeInfoListBean(requestBean,
                        new CygBaseObserverV2<BaseResponse<RShopJudgeInfoListBean>>(baseImpl) {
                            @Override
                            protected void onBaseNext(BaseResponse<RShopJudgeInfoListBean> data) {
                                super.onBaseNext(data);
                                getView().onShopJudgeInfoList(data);
                            }

                            @Override
                            protected void onBaseFailNext(int code, String msg) {
                                super.onBaseFailNext(code, msg);
                                // Both server failures and exceptions end in onShopJudgeInfoFail
                                // with null, so the view gets no message and must treat null as a
                                // general review-list failure.
                                getView().onShopJudgeInfoFail(null);
                            }

                            @Override
                            protected void onBaseError(Throwable throwable) {
                                super.onBaseError(throwable);
                                getView().onShopJudgeInfoFail(null);
                            }
                        });
    }

    /**
     * 关注/取消关注店铺
     */
    public void getCareShop(String storeId, boolean mIsCare, BaseImpl baseImpl) {
        BaseRequestBean<HCareShop> requestBean = new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(requestBean);
        HCareShop mHCareShop = new HCareShop();
        mHCareShop.setShopID(storeId);
        // One request serves both follow and unfollow, and mIsCare is sent as the collect flag
        // that chooses between them.
        mHCareShop.setCollect(mIsCare);
        requestBean.setData(mHCareShop);
        StoreDetailModel
                .getInstance()
                .getCareShop(requestBean, new CygBaseObserver<BaseResponse<RCareShop>>(baseImpl, "正在请求...") {
                    @Override
                    protected void onBaseNext(BaseResponse<RCareShop> data) {
                        super.onBaseNext(data);
                        getView().onCareShop(data);
                    }
                });
    }

    /**
     * 赞评论
     *
     * @param orderReviewId
     * @param productId
     * @param shopId
     */
    public void getUserReviewLike(String orderReviewId, String productId, String shopId, BaseImpl baseImpl) {
        BaseRequestBean<HUserReviewLike> requestBean = new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(requestBean);
        HUserReviewLike mHUserReviewLike = new HUserReviewLike();
        // The payload carries the review, product and shop ids together, and none of them is
        // checked for null or empty here.
        mHUserReviewLike.setOrderReviewId(orderReviewId);
        mHUserReviewLike.setProductId(productId);
        mHUserReviewLike.setShopId(shopId);
        requestBean.setData(mHUserReviewLike);
        LogUtil.d(productId + "\n" + shopId + "\n" + orderReviewId);
        StoreDetailModel
                .getInstance()
                .getUserReviewLike(requestBean, new CygBaseObserver<BaseResponse<RUserReviewLike>>(baseImpl) {
                    @Override
                    protected void onBaseNext(BaseResponse<RUserReviewLike> data) {
                        super.onBaseNext(data);
                        // Only a successful like reaches the view.
                        getView().onUserReviewLike(data);
                    }

                    @Override
                    protected void onBaseError(Throwable throwable) {
                        // This override only defers to the base class, so the view is not told
                        // when the like request throws.
                        super.onBaseError(throwable);
                    }
                });
    }


}
