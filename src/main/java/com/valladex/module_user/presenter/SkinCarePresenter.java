/*
 * Attaches a SkinCareView on construction and adds no requests beyond what BasePresenter provides.
 */
package com.valladex.module_user.presenter;

import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_user.view.SkinCareView;

public class SkinCarePresenter extends BasePresenter<SkinCareView> {
    public SkinCarePresenter(SkinCareView rootView) {
        attachView(rootView);
    }
}
