/*
 * Loads one page of the user's saved items and reports the result to CollectView. Page, size and
 * the userID kept in shared preferences form an HMyCollectListBean inside a request bean filled by
 * MyApplication, and CollectModel sends it. The page number captured by the callbacks decides
 * whether a failure is reported as a failed first load or as a failed load-more.
 */
package com.valladex.module_user.presenter;

import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.HMyCollectListBean;
import com.valladex.module_base.bean.RMyCollectListBean;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.http.callback.CygBaseObserver;
import com.valladex.module_base.util.ExceptionUtils;
import com.valladex.module_base.util.SharedUtils;
import com.valladex.module_user.model.CollectModel;
import com.valladex.module_user.view.CollectView;

/**
 * 类的作用:我的收藏
 */
public class CollectPresenter extends BasePresenter<CollectView> {
    public CollectPresenter(CollectView mView) {
        attachView(mView);
    }

    public void getMyCollectList(final int page, int size, final BaseImpl baseImpl){
        BaseRequestBean<HMyCollectListBean> data = new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(data);
        HMyCollectListBean hMyCollectListBean = new HMyCollectListBean();
        //请求参数实体
        hMyCollectListBean.setPage(page);
        hMyCollectListBean.setSize(size);
        // The cast requires the value stored under "userID" to be a String; when nothing is stored
        // the empty default is sent as the user id.
        String userId = (String) SharedUtils.getShare(MyApplication.getInstance(),"userID","");
        hMyCollectListBean.setUserId(userId);
        data.setData(hMyCollectListBean);

        CollectModel.getInstance().getMyCollectList(data, new CygBaseObserver<BaseResponse<RMyCollectListBean>>(baseImpl) {
            @Override
            protected void onBaseNext(BaseResponse<RMyCollectListBean> baseResponse) {
                super.onBaseNext(baseResponse);
                getView().onMyCollectList(baseResponse);
            }

            @Override
            protected void onBaseFailNext(int code, boolean success, String msg) {
                super.onBaseFailNext(code, success, msg);
                // Example: a server failure on page 1 calls onNoHttp with the server message,
                // while a failure on page 3 calls onLoadMoreFail, which receives no message.
                if(page==1) {
                    getView().onNoHttp(msg);
                }else {
                    getView().onLoadMoreFail();
                }
            }

            @Override
            protected void onBaseError(Throwable e) {
                super.onBaseError(e);
                if(page==1) {
                    // Transport errors follow the same page rule, using the text ExceptionUtils
                    // derives from the throwable in place of a server message.
                    getView().onNoHttp(ExceptionUtils.getNetworkException(e));
                }else {
                    getView().onLoadMoreFail();
                }
            }
        });


    }

}
