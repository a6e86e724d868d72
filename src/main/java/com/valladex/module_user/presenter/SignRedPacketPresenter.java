/*
 * Sends a user sign-in request carrying a card ID, related ID and card number for a
 * SignRedPacketView. The request bean goes through MyApplication.setBaseRequestBean, gets an
 * HUserSign payload, and is passed to SignRedPacketModel with an observer that reports only
 * success to the view.
 */
package com.valladex.module_user.presenter;

import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.HUserSign;
import com.valladex.module_base.bean.RUserSign;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_base.http.callback.CygBaseObserver;
import com.valladex.module_user.model.SignRedPacketModel;
import com.valladex.module_user.view.SignRedPacketView;

public class SignRedPacketPresenter extends BasePresenter<SignRedPacketView> {
    public SignRedPacketPresenter(SignRedPacketView rootView) {
        super();
        attachView(rootView);
    }

    /**
     * 用户签到
     *
     * @param baseImpl
     */
    public void getUserSign(String cardId, String relatedId, String cardNo, BaseImpl baseImpl) {
        // setBaseRequestBean is called before the HUserSign payload is attached with setData. The
        // three values are set on the payload as given, with no checks for null or empty.
        BaseRequestBean<HUserSign> baseRequestBean = new BaseRequestBean<>();
        MyApplication.setBaseRequestBean(baseRequestBean);
        HUserSign hUserSign = new HUserSign();
        hUserSign.setCardId(cardId);
        hUserSign.setRelatedId(relatedId);
        hUserSign.setCardNo(cardNo);
        baseRequestBean.setData(hUserSign);
        SignRedPacketModel.getInstance().getUserSign(baseRequestBean, new CygBaseObserver<BaseResponse<RUserSign>>(baseImpl) {
            @Override
            protected void onBaseNext(BaseResponse<RUserSign> data) {
                super.onBaseNext(data);
                getView().onUserSign(data);
            }

            // The failure and error overrides only call the base handling, so the view hears
            // nothing when the sign-in fails.
            @Override
            protected void onBaseFailNext(int code, boolean show, String msg) {
                super.onBaseFailNext(code, show, msg);
            }

            @Override
            protected void onBaseError(Throwable e) {
                super.onBaseError(e);
            }
        });
    }
}
