/*
 * Runs the product detail requests and forwards each reply to the attached ProductDetailView. Page
 * info and reviews go through ProductDetailModel. Product status, praise and collect go through
 * ProductPhotoModel, with request beans built by ProductPhotoPresenter's static helpers, so both
 * screens send the same shape. Only the page-info and review-list calls handle failures; the rest
 * override onBaseNext alone and leave errors to CygBaseObserver.
 */
package com.valladex.module_home.presenter;

import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.HProductJudgeInfoListBean;
import com.valladex.module_base.bean.HUserReviewLike;
import com.valladex.module_base.bean.RCollectProduct;
import com.valladex.module_base.bean.RLevelTwoPageInfoBean;
import com.valladex.module_base.bean.RPraiseProduct;
import com.valladex.module_base.bean.RProductJudgeInfoListBean;
import com.valladex.module_base.bean.RProductStatus;
import com.valladex.module_base.bean.RUserReviewLike;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.http.callback.CygBaseObserver;
import com.valladex.module_base.util.ExceptionUtils;
import com.valladex.module_home.model.ProductDetailModel;
import com.valladex.module_home.model.ProductPhotoModel;
import com.valladex.module_home.view.ProductDetailView;

/**
 * 商品详情页：商品信息、评价列表（分页）、评价点赞，以及商品的点赞和收藏
 */
public class ProductDetailPresenter extends BasePresenter<ProductDetailView> {
    public ProductDetailPresenter(ProductDetailView view) {
        attachView(view);
    }

    public void getLevelTwoPageInfo(String productId, BaseImpl baseImpl) {
        // Only this call and the level-one load pass the second observer argument, the loading
        // text; every other request uses the one-argument observer.
        ProductDetailModel.getInstance().getLevelTwoPageInfo(ProductPhotoPresenter.productRequest(productId), new CygBaseObserver<BaseResponse<RLevelTwoPageInfoBean>>(baseImpl, "正在加载...") {
            @Override
            protected void onBaseNext(BaseResponse<RLevelTwoPageInfoBean> data) {
                super.onBaseNext(data);
                getView().onLevelTwoPageInfo(data);
            }

            @Override
            protected void onBaseError(Throwable t) {
                super.onBaseError(t);
                // A thrown error becomes text through ExceptionUtils.getNetworkException, while a
                // server failure passes its own msg, so both failure kinds end in the same
                // onNetworkFail call.
                getView().onNetworkFail(ExceptionUtils.getNetworkException(t));
            }

            @Override
            protected void onBaseFailNext(int code, boolean success, String msg) {
                super.onBaseFailNext(code, success, msg);
                getView().onNetworkFail(msg);
            }
        });
    }

    /**
     * Page 1 goes to onProductJudgeInfoList, later pages to onLoadMoreData; a failure to
     * onProductRefresh.
     */
    public void getProductJudgeInfoList(String productId, final int page, int size, BaseImpl baseImpl) {
        // Page and size go into the request as given, with no check; page also decides below which
        // view callback gets the reply.
        BaseRequestBean<HProductJudgeInfoListBean> baseRequestBean = new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(baseRequestBean);
        HProductJudgeInfoListBean param = new HProductJudgeInfoListBean();
        param.setProductId(productId);
        param.setPage(page);
        param.setSize(size);
        baseRequestBean.setData(param);
        // Sent before the request starts; only a successful reply is later followed by
        // onProductComplete.
        getView().onProductLoading();
        ProductDetailModel.getInstance().getProductJudgeInfoListBean(baseRequestBean, new CygBaseObserver<BaseResponse<RProductJudgeInfoListBean>>(baseImpl) {
            @Override
            protected void onBaseNext(BaseResponse<RProductJudgeInfoListBean> data) {
                super.onBaseNext(data);
                // page is final so the observer can read it. A call with page 1 ends in
                // onProductJudgeInfoList, while one with page 2, or even 0, ends in
                // onLoadMoreData, since anything but 1 counts as a later page.
                if (page == 1) {
                    getView().onProductJudgeInfoList(data);
                } else {
                    getView().onLoadMoreData(data);
                }
                // Runs after either branch, so the view hears completion once per successful page.
                getView().onProductComplete();
            }

            @Override
            protected void onBaseError(Throwable t) {
                super.onBaseError(t);
                getView().onProductRefresh(ExceptionUtils.getNetworkException(t));
            }

            @Override
            protected void onBaseFailNext(int code, boolean success, String msg) {
                super.onBaseFailNext(code, success, msg);
                getView().onProductRefresh(msg);
            }
        });
    }

    /**
     * Both the review id and the product id go into one HUserReviewLike; only a successful reply
     * reaches the view.
     */
    public void getUserReviewLike(String orderReviewId, String productId, BaseImpl baseImpl) {
        BaseRequestBean<HUserReviewLike> baseRequestBean = new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(baseRequestBean);
        HUserReviewLike param = new HUserReviewLike();
        param.setOrderReviewId(orderReviewId);
        param.setProductId(productId);
        baseRequestBean.setData(param);
        ProductDetailModel.getInstance().getUserReviewLike(baseRequestBean, new CygBaseObserver<BaseResponse<RUserReviewLike>>(baseImpl) {
            @Override
            protected void onBaseNext(BaseResponse<RUserReviewLike> data) {
                super.onBaseNext(data);
                getView().onUserReviewLike(data);
            }
        });
    }

    public void getProductStatus(String productId, BaseImpl baseImpl) {
        // Same single-id request as the page-info call, but sent to ProductPhotoModel rather than
        // ProductDetailModel.
        ProductPhotoModel.getInstance().getProductStatus(ProductPhotoPresenter.productRequest(productId), new CygBaseObserver<BaseResponse<RProductStatus>>(baseImpl) {
            @Override
            protected void onBaseNext(BaseResponse<RProductStatus> data) {
                super.onBaseNext(data);
                getView().onProductStatus(data);
            }
        });
    }

    public void getPraiseProduct(String productId, BaseImpl baseImpl) {
        // The same request as ProductPhotoPresenter.getPraiseProduct; only the view type that
        // receives the reply differs.
        ProductPhotoModel.getInstance().getPraiseProduct(ProductPhotoPresenter.productRequest(productId), new CygBaseObserver<BaseResponse<RPraiseProduct>>(baseImpl) {
            @Override
            protected void onBaseNext(BaseResponse<RPraiseProduct> data) {
                super.onBaseNext(data);
                getView().onPraiseProduct(data);
            }
        });
    }

    /**
     * collectRequest copies the collect flag into the request unchanged; the view receives the
     * reply, not the flag.
     */
    public void getCollectProduct(String productId, boolean collect, BaseImpl baseImpl) {
        ProductPhotoModel.getInstance().getCollectProduct(ProductPhotoPresenter.collectRequest(productId, collect), new CygBaseObserver<BaseResponse<RCollectProduct>>(baseImpl) {
            @Override
            protected void onBaseNext(BaseResponse<RCollectProduct> data) {
                super.onBaseNext(data);
                getView().onCollectProduct(data);
            }
        });
    }
}
