/*
 * Base RxJava observer for API calls; subclasses supply the success, failure and error handlers
 * and decide whether a progress dialog is shown. onSubscribe shows the dialog and hands over the
 * Disposable, and onNext splits BaseResponse values by status. onError or onComplete dismiss the
 * dialog, so it stays up until the stream ends rather than at the first item.
 */
package com.valladex.module_base.http.callback;

import android.util.Log;

import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.util.ProgressDialogHandler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * <p>描述：请求观察者基类（v1）</p>
 * 1.订阅时把 Disposable 交给调用者管理，需要时显示进度框<br>
 * 2.status 为 1 时 onBaseNext，其余 onBaseFailNext<br>
 */
public abstract class BaseObserver<T> implements Observer<T> {
    private static final String TAG = "BaseObserver";
    private BaseImpl mBaseImpl;
    private ProgressDialogHandler mProgressDialogHandler;

    public BaseObserver(BaseImpl baseImpl, String titleMsg) {
        this.mBaseImpl = baseImpl;
        // Without a BaseImpl or its context no dialog is created, and show and dismiss become
        // no-ops.
        if (baseImpl != null && baseImpl.getContext() != null) {
            mProgressDialogHandler = new ProgressDialogHandler(baseImpl.getContext(), titleMsg);
        }
    }

    protected abstract boolean isNeedProgressDialog();

    protected abstract String getTitleMsg();

    protected abstract void onBaseNext(T t);

    protected abstract void onBaseFailNext(int code, boolean success, String msg);

    protected abstract void onBaseError(Throwable e);

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null && isNeedProgressDialog()) {
            mProgressDialogHandler.dismiss();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (mProgressDialogHandler != null && isNeedProgressDialog()) {
            mProgressDialogHandler.show();
        }
        if (mBaseImpl != null && d != null) {
            mBaseImpl.addDisposable(d);
        }
    }

    @Override
    public void onNext(T t) {
        if (t instanceof BaseResponse && ((BaseResponse) t).getStatus() != 1) {
            BaseResponse data = (BaseResponse) t;
            // The success argument is always false on this path.
            onBaseFailNext(data.getStatus(), false, data.getMsg());
        } else {
            // Values that are not a BaseResponse always go to onBaseNext.
            onBaseNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "onError: " + e);
        // The dialog is dismissed before onBaseError runs.
        dismissProgressDialog();
        onBaseError(e);
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
    }
}
