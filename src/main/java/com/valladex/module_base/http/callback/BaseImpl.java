package com.valladex.module_base.http.callback;

import android.content.Context;

import io.reactivex.disposables.Disposable;

/**
 * <p>描述：接口回调</p>
 * 1.告诉调用者 Context <br>
 * 2.调用者告诉订阅者 dispose <br>
 */
public interface BaseImpl {

    /**
     * Receives each subscription's Disposable; the observer ignores the boolean returned.
     */
    boolean addDisposable(Disposable disposable);

    void disposeCancel();

    Context getContext();
}
