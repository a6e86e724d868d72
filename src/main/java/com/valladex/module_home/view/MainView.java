/*
 * View callbacks for client version info and start page images, the latter untyped Object.
 */
package com.valladex.module_home.view;

import com.valladex.module_base.base.BaseRequestContract;

public interface MainView<T> extends BaseRequestContract<T> {
    void onClientVersionRelatedInfo(T data);

    void onAppStartPageImages(Object data);
}
