/*
 * Runs the product photo screen's requests through the ProductPhotoModel singleton and forwards
 * replies to the attached ProductPhotoView. Its two package-private static builders make the
 * request beans that ProductDetailPresenter uses too, so changing them changes both screens. Page
 * info reports failures through onNetworkFail, while praise and collect handle success only.
 * Statistics are not sent from here but through a new HomeContentPresenter.
 */
package com.valladex.module_home.presenter;

import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.HCollectProduct;
import com.valladex.module_base.bean.HPraiseProduct;
import com.valladex.module_base.bean.RCollectProduct;
import com.valladex.module_base.bean.RLevelOnePageInfoBean;
import com.valladex.module_base.bean.RPraiseProduct;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.http.callback.CygBaseObserver;
import com.valladex.module_base.util.ExceptionUtils;
import com.valladex.module_home.model.ProductPhotoModel;
import com.valladex.module_home.view.ProductPhotoView;

/**
 * 商品图片/视频页：商品信息、点赞、收藏、统计
 */
public class ProductPhotoPresenter extends BasePresenter<ProductPhotoView> {
    public ProductPhotoPresenter(ProductPhotoView view) {
        attachView(view);
    }

    /**
     * A request whose data is only the product id.
     */
    static BaseRequestBean<HPraiseProduct> productRequest(String productId) {
        BaseRequestBean<HPraiseProduct> baseRequestBean = new BaseRequestBean<>();
        // Each call makes a new bean and registers it with MyApplication before setting data, so
        // no two requests share a bean.
        MyApplication.setBaseRequestBean(baseRequestBean);
        // HPraiseProduct is the product-id carrier for every single-id request: page info, status
        // and praise alike.
        HPraiseProduct param = new HPraiseProduct();
        param.setProductId(productId);
        baseRequestBean.setData(param);
        return baseRequestBean;
    }

    static BaseRequestBean<HCollectProduct> collectRequest(String productId, boolean collect) {
        BaseRequestBean<HCollectProduct> baseRequestBean = new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(baseRequestBean);
        HCollectProduct param = new HCollectProduct();
        param.setProductId(productId);
        // Same bean steps as productRequest, with the collect flag added beside the id.
        param.setCollect(collect);
        baseRequestBean.setData(param);
        return baseRequestBean;
    }

    public void getLevelOnePageInfo(String productId, BaseImpl baseImpl) {
        ProductPhotoModel.getInstance().getLevelOnePageInfo(productRequest(productId), new CygBaseObserver<BaseResponse<RLevelOnePageInfoBean>>(baseImpl, "正在加载...") {
            @Override
            protected void onBaseNext(BaseResponse<RLevelOnePageInfoBean> data) {
                super.onBaseNext(data);
                getView().onLevelOnePageInfo(data);
            }

            @Override
            protected void onBaseError(Throwable t) {
                super.onBaseError(t);
                // Error text comes from ExceptionUtils.getNetworkException for thrown errors and
                // from msg for server failures; both reach the same onNetworkFail.
                getView().onNetworkFail(ExceptionUtils.getNetworkException(t));
            }

            @Override
            protected void onBaseFailNext(int code, boolean success, String msg) {
                super.onBaseFailNext(code, success, msg);
                getView().onNetworkFail(msg);
            }
        });
    }

    public void getPraiseProduct(String productId, BaseImpl baseImpl) {
        ProductPhotoModel.getInstance().getPraiseProduct(productRequest(productId), new CygBaseObserver<BaseResponse<RPraiseProduct>>(baseImpl) {
            @Override
            protected void onBaseNext(BaseResponse<RPraiseProduct> data) {
                super.onBaseNext(data);
                // Only a successful reply reaches the view; failures stay with CygBaseObserver.
                getView().onPraiseProduct(data);
            }
        });
    }

    public void getCollectProduct(String productId, boolean collect, BaseImpl baseImpl) {
        ProductPhotoModel.getInstance().getCollectProduct(collectRequest(productId, collect), new CygBaseObserver<BaseResponse<RCollectProduct>>(baseImpl) {
            @Override
            protected void onBaseNext(BaseResponse<RCollectProduct> data) {
                super.onBaseNext(data);
                getView().onCollectProduct(data);
            }
        });
    }

    /**
     * The same statistics record as a tap in the home grid.
     */
    public void addGoodsStatistics(String eventType, String eventId, String eventName, String remark, BaseImpl baseImpl) {
        // A new HomeContentPresenter is built on each call with null as its constructor argument,
        // and the five arguments are passed on unchanged; this presenter's own view plays no part.
        new HomeContentPresenter(null).addGoodsStatistics(eventType, eventId, eventName, remark, baseImpl);
    }
}
