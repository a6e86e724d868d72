/*
 * Loads paged lists of products the current user still has to review and of those awaiting a
 * follow-up review, for a WaitCommentView. Both methods put the page number and page size into an
 * HCurrUserNeedJudgeProductBean, wrap it in a BaseRequestBean passed through
 * MyApplication.setBaseRequestBean, and call WaitCommentModel with an anonymous observer. Server
 * failures and thrown errors both go to onProductRefresh with a message, the error being converted
 * to text by ExceptionUtils.
 */
package com.valladex.module_user.presenter;

import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.HCurrUserNeedJudgeProductBean;
import com.valladex.module_base.bean.RCurrUserNeedJudgeProductBean;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.http.callback.CygBaseObserver;
import com.valladex.module_base.http.callback.CygBaseObserverV2;
import com.valladex.module_base.util.ExceptionUtils;
import com.valladex.module_user.model.WaitCommentModel;
import com.valladex.module_user.view.WaitCommentView;

import java.util.List;

public class WaitCommentPresenter extends BasePresenter<WaitCommentView> {
    public WaitCommentPresenter(WaitCommentView rootView) {
        attachView(rootView);
    }

    /**
     * 获取当前用户需要评价的产品信息
     *
     * @param pageNum
     * @param baseImpl
     */
    public void getCurrUserNeedJudgeProduct(int pageNum, int pageSize, BaseImpl baseImpl) {
        BaseRequestBean<HCurrUserNeedJudgeProductBean> baseRequestBean = new BaseRequestBean<HCurrUserNeedJudgeProductBean>();
        HCurrUserNeedJudgeProductBean hCurrUserNeedJudgeProductBean = new HCurrUserNeedJudgeProductBean();
        // pageNum is stored unchanged as the payload's page field, so whatever numbering the
        // caller uses is what the request carries.
        hCurrUserNeedJudgeProductBean.setPage(pageNum);
        hCurrUserNeedJudgeProductBean.setPageSize(pageSize);
        baseRequestBean.setData(hCurrUserNeedJudgeProductBean);
        MyApplication.setBaseRequestBean(baseRequestBean);
        // CygBaseObserverV2 is used here, so the failure override takes only a code and a message,
        // unlike the three-argument form in getCurrUserNeedAddJudgeProduct.
        WaitCommentModel.getInstance().getCurrUserNeedJudgeProduct(baseRequestBean, new CygBaseObserverV2<BaseResponse<List<RCurrUserNeedJudgeProductBean>>>(baseImpl) {
            @Override
            protected void onBaseNext(BaseResponse<List<RCurrUserNeedJudgeProductBean>> data) {
                super.onBaseNext(data);
                // Success here calls only onCurrUserNeedJudgeProduct; onProductComplete is not
                // called on this path.
                getView().onCurrUserNeedJudgeProduct(data);
            }

            @Override
            protected void onBaseFailNext(int code, String message) {
                super.onBaseFailNext(code, message);
                getView().onProductRefresh(message);
            }

            @Override
            protected void onBaseError(Throwable e) {
                super.onBaseError(e);
                getView().onProductRefresh(ExceptionUtils.getNetworkException(e));
            }
        });
    }

    /**
     * 获取当前用户还需要进行追加评价的产品信息
     *
     * @param baseImpl
     */
    public void getCurrUserNeedAddJudgeProduct(int pageNum, int pageSize, BaseImpl baseImpl) {
        BaseRequestBean<HCurrUserNeedJudgeProductBean> baseRequestBean = new BaseRequestBean<HCurrUserNeedJudgeProductBean>();
        HCurrUserNeedJudgeProductBean hCurrUserNeedJudgeProductBean = new HCurrUserNeedJudgeProductBean();
        // Builds the same payload as getCurrUserNeedJudgeProduct; only the model method and the
        // observer type differ.
        hCurrUserNeedJudgeProductBean.setPage(pageNum);
        hCurrUserNeedJudgeProductBean.setPageSize(pageSize);
        baseRequestBean.setData(hCurrUserNeedJudgeProductBean);
        MyApplication.setBaseRequestBean(baseRequestBean);
        // Results go to onCurrUserNeedAddJudgeProduct, apart from the first-review list.
        WaitCommentModel.getInstance().getCurrUserNeedAddJudgeProduct(baseRequestBean, new CygBaseObserver<BaseResponse<List<RCurrUserNeedJudgeProductBean>>>(baseImpl) {
            @Override
            protected void onBaseNext(BaseResponse<List<RCurrUserNeedJudgeProductBean>> data) {
                super.onBaseNext(data);
                getView().onCurrUserNeedAddJudgeProduct(data);
                // onProductComplete follows the list delivery, so the view gets the data before it
                // is told the load has finished.
                getView().onProductComplete();
            }

            @Override
            protected void onBaseFailNext(int code, boolean show, String msg) {
                super.onBaseFailNext(code, show, msg);
                // The show flag from the failure callback goes only to the base handling; the view
                // receives just the message.
                getView().onProductRefresh(msg);
            }

            @Override
            protected void onBaseError(Throwable e) {
                super.onBaseError(e);
                getView().onProductRefresh(ExceptionUtils.getNetworkException(e));
            }
        });
    }
}
