/*
 * Loads one page of the user's follow list and reports it to FollowView. Page and size go into an
 * HMyCollectListBean inside a request bean filled by MyApplication, FollowModel sends it, and a
 * successful response goes to onMyCareListBean. Server failures and transport errors both go
 * through fail, which uses the page number captured by the callbacks to choose the view method.
 */
package com.valladex.module_user.presenter;

import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.HMyCollectListBean;
import com.valladex.module_base.bean.RMyCareListBean;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.http.callback.CygBaseObserver;
import com.valladex.module_base.util.ExceptionUtils;
import com.valladex.module_user.model.FollowModel;
import com.valladex.module_user.view.FollowView;

/**
 * 类的作用:我的关注
 */
public class FollowPresenter extends BasePresenter<FollowView> {
    public FollowPresenter(FollowView mView) {
        attachView(mView);
    }


    public void getMyCareListBean(final int page, int size, final BaseImpl baseImpl){
        BaseRequestBean<HMyCollectListBean> data = new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(data);
        // Unlike the saved-items request, no user id is put on this payload; only page and size
        // are set.
        HMyCollectListBean param = new HMyCollectListBean();
        param.setPage(page);
        param.setSize(size);
        data.setData(param);
        FollowModel.getInstance().getMyCareListBean(data, new CygBaseObserver<BaseResponse<RMyCareListBean>>(baseImpl) {
            @Override
            protected void onBaseNext(BaseResponse<RMyCareListBean> baseResponse) {
                super.onBaseNext(baseResponse);
                getView().onMyCareListBean(baseResponse);
            }

            @Override
            protected void onBaseFailNext(int code, boolean success, String msg) {
                super.onBaseFailNext(code, success, msg);
                fail(page, msg);
            }

            @Override
            protected void onBaseError(Throwable e) {
                super.onBaseError(e);
                // ExceptionUtils turns the throwable into text so that fail receives a String on
                // both failure paths.
                fail(page, ExceptionUtils.getNetworkException(e));
            }
        });
    }

    /**
     * A failed first page shows the error view; a failed later page only ends the load-more.
     */
    private void fail(int page, String msg) {
        // Only a page of exactly 1 counts as the first load; a page of 0 or any value above 1
        // takes the load-more branch.
        if (page == 1) {
            getView().onNoHttp(msg);
        } else {
            getView().onLoadMoreFail();
        }
    }

}
