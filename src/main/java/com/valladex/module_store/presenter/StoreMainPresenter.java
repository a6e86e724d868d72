/*
 * Loads one page of the store list through the StoreModel singleton, using the given coordinates
 * and sort option, and reports the result to the attached StoreMainView. On success the whole
 * response goes to onShopOutlineInfoList. Any failure is routed by page number, so the view can
 * tell a failed first load from a failed load-more.
 */
package com.valladex.module_store.presenter;

import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.HShopOutlineInfoListBean;
import com.valladex.module_base.bean.RShopOutlineInfoListBean;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.http.callback.CygBaseObserverV2;
import com.valladex.module_store.model.StoreModel;
import com.valladex.module_store.view.StoreMainView;

public class StoreMainPresenter extends BasePresenter<StoreMainView> {


    public StoreMainPresenter(StoreMainView view) {
        attachView(view);
    }


    /**
     * 获取商店列表
     *
     * @param page
     * @param pageSize
     */
    public void getShopOutlineInfoList(int page, int pageSize, long longitude, long latitude, int screenId, BaseImpl baseImpl, String loadingText) {
        // When both coordinates are zero it calls MyApplication.getLocation(), but the values put
        // into this request are still the arguments passed in.
        if (longitude == 0 && latitude == 0) {
            MyApplication.getLocation();
        }
        BaseRequestBean<HShopOutlineInfoListBean> requestBean = new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(requestBean);
        HShopOutlineInfoListBean mHStoreList = new HShopOutlineInfoListBean();
        mHStoreList.setPage(page);
        mHStoreList.setPageSize(pageSize);
        // Coordinates arrive as long values scaled by one million and are divided back into
        // degrees; for example, 116397128 becomes 116.397128.
        mHStoreList.setLongitude(longitude / 1E06); //longitude 经度在前
        mHStoreList.setLatitude(latitude / 1E06);
        mHStoreList.setSortWay(screenId);
        requestBean.setData(mHStoreList);
        StoreModel
                .getInstance()
                .getShopOutlineInfoList(requestBean,
                        new CygBaseObserverV2<BaseResponse<RShopOutlineInfoListBean>>(baseImpl, loadingText) {
                            @Override
                            protected void onBaseNext(BaseResponse<RShopOutlineInfoListBean> data) {
                                super.onBaseNext(data);
                                getView().onShopOutlineInfoList(data);
                            }

                            @Override
                            protected void onBaseError(Throwable throwable) {
                                super.onBaseError(throwable);
                                // Page 1 or lower counts as a fresh load and calls onNoHttp, while
                                // a failure on page 3, for example, calls onLoadMoreFail instead.
                                if (page > 1) {
                                    getView().onLoadMoreFail();
                                } else {
                                    getView().onNoHttp();
                                }
                            }

                            @Override
                            protected void onBaseFailNext(int code, String msg) {
                                super.onBaseFailNext(code, msg);
                                // Server failure codes follow the same page rule as exceptions,
                                // and neither the code nor the message is passed on.
                                if (page > 1) {
                                    getView().onLoadMoreFail();
                                } else {
                                    getView().onNoHttp();
                                }
                            }
                        });
    }

}
