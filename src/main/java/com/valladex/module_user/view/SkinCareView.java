/*
 * Declares no methods beyond those it inherits from BaseRequestContract.
 */
package com.valladex.module_user.view;

import com.valladex.module_base.base.BaseRequestContract;

public interface SkinCareView<T> extends BaseRequestContract<T>{

}
