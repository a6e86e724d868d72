/*
 * Declares only a getInstance accessor and no requests of its own.
 */
package com.valladex.module_home.model;

import com.valladex.module_base.base.BaseModel;

public class MySplashModel extends BaseModel {
    public static MySplashModel getInstance() {
        return getPresent(MySplashModel.class);
    }

}
