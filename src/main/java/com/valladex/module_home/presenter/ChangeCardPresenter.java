/*
 * Loads the user's card list, switches the bound card and fetches one card's details, reporting
 * each to the attached ChangeCardView. Each method fills a BaseRequestBean through
 * MyApplication.setBaseRequestBean, sets its payload and calls a model singleton. The observer it
 * passes is a CygBaseObserver built from the caller's baseImpl and a loading text. The bind update
 * and the card-info fetch share the view's onUpdateCardBind and onUpdateFail callbacks, so the
 * view receives both results through the same two methods.
 */
package com.valladex.module_home.presenter;

import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.HCardInfo;
import com.valladex.module_base.bean.HUpdateCardBindBean;
import com.valladex.module_base.bean.RCardInfoNew;
import com.valladex.module_base.bean.RUpdateCardBindBean;
import com.valladex.module_base.bean.RUserCardListBean;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.http.callback.CygBaseObserver;
import com.valladex.module_home.model.ChangeCardModel;
import com.valladex.module_home.model.VipCenterModel;
import com.valladex.module_home.view.ChangeCardView;

public class ChangeCardPresenter extends BasePresenter<ChangeCardView> {

    public ChangeCardPresenter(ChangeCardView view) {
        attachView(view);
    }
    //拿卡列表
    public void getUserCardList(BaseImpl baseImpl) {
        BaseRequestBean<Object> mHData = new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(mHData);
        // This request carries no fields of its own beyond the common ones, so an empty Object is
        // sent as the payload.
        mHData.setData(new Object());
        ChangeCardModel.getInstance().getUserCardList(mHData, new CygBaseObserver<BaseResponse<RUserCardListBean>>(baseImpl,"正在请求...") {
            @Override
            protected void onBaseNext(BaseResponse<RUserCardListBean> data) {
                super.onBaseNext(data);
                getView().onUserCardList(data);
            }

            // Neither fail responses nor errors reach the view from this request; only the base
            // observer's handling runs.
            @Override
            protected void onBaseError(Throwable t) {
                super.onBaseError(t);
            }
        });
    }
    //修改卡
    public void getUpdateCardBind(String id,BaseImpl baseImpl){
        BaseRequestBean<HUpdateCardBindBean>mHData=new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(mHData);
        HUpdateCardBindBean mParam=new HUpdateCardBindBean();
        // Only the id of the card to bind goes into the payload.
        mParam.setId(id);
        mHData.setData(mParam);
        ChangeCardModel.getInstance().getUpdateCardBind(mHData, new CygBaseObserver<BaseResponse<RUpdateCardBindBean>>(baseImpl,"正在请求...") {
            @Override
            protected void onBaseNext(BaseResponse<RUpdateCardBindBean> data) {
                super.onBaseNext(data);
                getView().onUpdateCardBind(data);
            }
            @Override
            protected void onBaseFailNext(int code, boolean success, String msg) {
                super.onBaseFailNext(code, success, msg);
                // A server failure and a thrown error both end in onUpdateFail, with no message
                // passed to the view.
                getView().onUpdateFail();
            }

            @Override
            protected void onBaseError(Throwable t) {
                super.onBaseError(t);
                getView().onUpdateFail();
            }
        });
    }

    /**
     * Takes the card id as an HCardInfo payload; any failure calls onUpdateFail, as
     * getUpdateCardBind does.
     */
    public void getCardInfoNew(String cardId,BaseImpl baseImpl){
        BaseRequestBean<HCardInfo> baseRequestBean=new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(baseRequestBean);
        HCardInfo hParam=new HCardInfo();
        hParam.setCardId(cardId);
        baseRequestBean.setData(hParam);
        // The card details come from VipCenterModel, not ChangeCardModel, and the RCardInfoNew
        // response is passed to onUpdateCardBind.
        VipCenterModel.getInstance().getCardInfoNew(baseRequestBean, new CygBaseObserver<BaseResponse<RCardInfoNew>>(baseImpl,"正在请求数据") {
            @Override
            protected void onBaseNext(BaseResponse<RCardInfoNew> data) {
                super.onBaseNext(data);
                getView().onUpdateCardBind(data);
            }

            @Override
            protected void onBaseError(Throwable t) {
                super.onBaseError(t);
                getView().onUpdateFail();
            }

            @Override
            protected void onBaseFailNext(int code, boolean success, String msg) {
                super.onBaseFailNext(code, success, msg);
                getView().onUpdateFail();
            }
        });
    }
}
