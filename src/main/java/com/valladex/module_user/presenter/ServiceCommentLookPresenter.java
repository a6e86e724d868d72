/*
 * Fetches the details of one order for a ServiceCommentLookView. The order detail ID is wrapped in
 * an HOrderDetailId and placed in a request bean, which is registered with MyApplication and sent
 * through ServiceCommentModel.getOrderDetailId. A successful ROrderDetailInfo response goes to the
 * view's onJudgeDetailInfo, and errors get only CygBaseObserverV2's own handling.
 */
package com.valladex.module_user.presenter;

import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.HOrderDetailId;
import com.valladex.module_base.bean.ROrderDetailInfo;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.http.callback.CygBaseObserverV2;
import com.valladex.module_user.model.ServiceCommentModel;
import com.valladex.module_user.view.ServiceCommentLookView;

public class ServiceCommentLookPresenter extends BasePresenter<ServiceCommentLookView> {

    public ServiceCommentLookPresenter(ServiceCommentLookView view) {
        attachView(view);
    }

    public void getJudgeDetailInfo(String orderDetailID, BaseImpl mBaseImpl){
        BaseRequestBean<HOrderDetailId> mBaseRequestBean =new BaseRequestBean<HOrderDetailId>();

        HOrderDetailId mParam =new HOrderDetailId();
        // The setter is spelled with a lower-case "Id", unlike the orderDetailID parameter, and
        // the value is passed through unchanged.
        mParam.setOrderDetailId(orderDetailID);

        // setData runs before setBaseRequestBean, so the bean is already complete when it is
        // registered.
        mBaseRequestBean.setData(mParam);
        MyApplication.setBaseRequestBean(mBaseRequestBean);
        ServiceCommentModel.getInstance().getOrderDetailId(mBaseRequestBean, new CygBaseObserverV2<BaseResponse<ROrderDetailInfo>>(mBaseImpl,"正在请求...") {
            @Override
            protected void onBaseNext(BaseResponse<ROrderDetailInfo> baseResponse) {
                super.onBaseNext(baseResponse);
                getView().onJudgeDetailInfo(baseResponse);
            }

            @Override
            protected void onBaseError(Throwable e) {
                super.onBaseError(e);
            }
        });
    }
}
