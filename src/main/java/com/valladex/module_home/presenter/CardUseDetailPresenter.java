/*
 * Fetches three paged lists for one card (service records, deposit records and integral records)
 * and hands each response to the attached CardUseDetailView. Each public method builds a
 * BaseRequestBean and lets MyApplication.setBaseRequestBean fill it. It then sets the card id,
 * page and size as an HCardServiceDetail payload and calls the matching CardUseDetailModel method
 * with an observer. All three share one failure shape: the view gets onLoadMoreFail and then
 * onNoHttp with a message, whether the server reported failure or the call threw.
 */
package com.valladex.module_home.presenter;

import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.HCardServiceDetail;
import com.valladex.module_base.bean.RCardServiceDetail;
import com.valladex.module_base.bean.RDepositDetailList;
import com.valladex.module_base.bean.RIntegralDetailList;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.http.callback.CygBaseObserver;
import com.valladex.module_base.util.ExceptionUtils;
import com.valladex.module_home.model.CardUseDetailModel;
import com.valladex.module_home.view.CardUseDetailView;

public class CardUseDetailPresenter extends BasePresenter<CardUseDetailView> {
    /**
     * The view is attached at construction, so every getView() call in the callbacks below refers
     * to this one view.
     */
    public CardUseDetailPresenter(CardUseDetailView view) {
        attachView(view);
    }

    /**
     * page and size go into the request unchanged, so the caller tracks which page it wants;
     * diaString and baseImpl are handed to the observer together.
     */
    public void getCardServiceDetail(String cardId, int page, int size,String diaString,BaseImpl baseImpl) {
        BaseRequestBean<HCardServiceDetail> baseRequestBean = new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(baseRequestBean);
        HCardServiceDetail hParam = new HCardServiceDetail();
        hParam.setId(cardId);
        hParam.setPage(page);
        hParam.setSize(size);
        baseRequestBean.setData(hParam);
        CardUseDetailModel.getInstance().getCardServiceDetail(baseRequestBean, new CygBaseObserver<BaseResponse<RCardServiceDetail>>(baseImpl,diaString) {
            @Override
            protected void onBaseNext(BaseResponse<RCardServiceDetail> data) {
                super.onBaseNext(data);
                // Only success responses reach onCardServiceDetail, and the whole BaseResponse is
                // passed rather than just its data.
                getView().onCardServiceDetail(data);
            }
            protected void onBaseFailNext(int code, boolean success, String msg) {
                super.onBaseFailNext(code, success, msg);
                // A server-side failure resets the load-more state and shows the server's own
                // message text.
                getView().onLoadMoreFail();
                getView().onNoHttp(msg);
            }

            @Override
            protected void onBaseError(Throwable t) {
                super.onBaseError(t);
                // As on the fail path above, onLoadMoreFail comes before onNoHttp.
                getView().onLoadMoreFail();
                getView().onNoHttp(ExceptionUtils.getNetworkException(t));
            }
        });

    }

    /**
     * Same flow as getCardServiceDetail, including the same HCardServiceDetail payload type; only
     * the model call and the success callback onDepositDetailList differ.
     */
    public void getDepositDetailList(String cardId,int page,int size,String diaString,BaseImpl baseImpl){
        BaseRequestBean<HCardServiceDetail>baseRequestBean=new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(baseRequestBean);
        HCardServiceDetail hParam=new HCardServiceDetail();
        hParam.setId(cardId);
        hParam.setPage(page);
        hParam.setSize(size);
        baseRequestBean.setData(hParam);
        CardUseDetailModel.getInstance().getDepositDetailList(baseRequestBean, new CygBaseObserver<BaseResponse<RDepositDetailList>>(baseImpl,diaString) {
            @Override
            protected void onBaseNext(BaseResponse<RDepositDetailList> data) {
                super.onBaseNext(data);
                getView().onDepositDetailList(data);
            }
            protected void onBaseFailNext(int code, boolean success, String msg) {
                super.onBaseFailNext(code, success, msg);
                getView().onLoadMoreFail();
                getView().onNoHttp(msg);
            }

            @Override
            protected void onBaseError(Throwable t) {
                super.onBaseError(t);
                getView().onLoadMoreFail();
                // ExceptionUtils.getNetworkException turns the thrown error into the text that
                // onNoHttp shows.
                getView().onNoHttp(ExceptionUtils.getNetworkException(t));
            }
        });
    }

    /**
     * Same flow again for integral records, routed to getIntegralDetailList on the model and
     * onIntegralDetailList on the view.
     */
    public void getIntegralDetailList(String cardId,int page,int size,String diaString,BaseImpl baseImpl){
        BaseRequestBean<HCardServiceDetail>baseRequestBean=new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(baseRequestBean);
        HCardServiceDetail hParam=new HCardServiceDetail();
        hParam.setId(cardId);
        hParam.setPage(page);
        hParam.setSize(size);
        baseRequestBean.setData(hParam);
        CardUseDetailModel.getInstance().getIntegralDetailList(baseRequestBean, new CygBaseObserver<BaseResponse<RIntegralDetailList>>(baseImpl,diaString) {
            @Override
            protected void onBaseNext(BaseResponse<RIntegralDetailList> data) {
                super.onBaseNext(data);
                getView().onIntegralDetailList(data);
            }
            protected void onBaseFailNext(int code, boolean success, String msg) {
                super.onBaseFailNext(code, success, msg);
                getView().onLoadMoreFail();
                getView().onNoHttp(msg);
            }

            @Override
            protected void onBaseError(Throwable t) {
                super.onBaseError(t);
                getView().onLoadMoreFail();
                getView().onNoHttp(ExceptionUtils.getNetworkException(t));
            }
        });
    }

}
