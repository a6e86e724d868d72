package com.valladex.module_user.presenter;

import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.http.callback.BaseImpl;
import com.valladex.module_user.view.FollowView;

/**
 * 类的作用:我的关注
 */
public class FollowPresenter extends BasePresenter<FollowView> {
    public FollowPresenter(FollowView mView) {
        attachView(mView);
    }


    public void getMyCareListBean(int page, int size, final BaseImpl baseImpl){
        // The view is called at once with null on every call, so onRequestSuccessData has to
        // accept null.
        getView().onRequestSuccessData(null);
    }

}
