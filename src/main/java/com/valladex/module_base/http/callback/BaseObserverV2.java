/*
 * Wraps an RxJava Observer around server responses so that subclasses only handle outcomes. On
 * subscribe it may show a loading tip dialog and hands the Disposable to the BaseImpl caller. Each
 * item is cast to BaseResponse and routed by status to onBaseNext, to a session-clearing path, or
 * to onBaseFailNext. onError and onComplete close the dialog, and onError then passes the
 * throwable to onBaseError; whether a dialog is used is read from isNeedProgressDialog at those
 * points, not in the constructor.
 */
package com.valladex.module_base.http.callback;

import android.text.TextUtils;
import android.util.Log;

import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.event.UserInfoEvent;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.util.EventBusUtils;
import com.valladex.module_base.util.ProgressDialogHandler;
import com.valladex.module_base.util.SharedUtils;
import com.valladex.module_base.util.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * <p>描述：请求观察者基类</p>
 * 1.订阅时弹出进度对话框，完成或出错时取消进度对话框<br>
 * 2.订阅时将 Disposable 交给调用者管理<br>
 * 3.按返回状态分发结果，登录失效时清除本地用户信息<br>
 */
public abstract class BaseObserverV2<T> implements Observer<T> {
    private static final String TAG = "BaseObserver";
    private BaseImpl mBaseImpl;
    private ProgressDialogHandler mProgressDialogHandler;
    /**
     * Built only in the constructors and only when a BaseImpl is given; while it stays null,
     * showProgressDialog and dismissProgressDialog do nothing.
     */
    private QMUITipDialog tipDialog;

    public BaseObserverV2(BaseImpl baseImpl) {
        this.mBaseImpl = baseImpl;
        if (mBaseImpl != null) {
            if (tipDialog == null) {
                // The dialog takes its Context from the caller, so getContext must already return
                // a usable Context when the observer is created; the tip text is fixed.
                tipDialog = new QMUITipDialog.Builder(baseImpl.getContext())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                        .setTipWord("正在加载")
                        .create();
                tipDialog.setCancelable(true);
            }
        }
    }

    public BaseObserverV2(BaseImpl baseImpl, String titleMsg) {
        this.mBaseImpl = baseImpl;
        // Here a dialog also needs a non-empty titleMsg, which only decides whether one is built
        // and is never shown; for example (impl, null) leaves tipDialog null.
        if (mBaseImpl != null && !TextUtils.isEmpty(titleMsg)) {
            if (tipDialog == null) {
                tipDialog = new QMUITipDialog.Builder(baseImpl.getContext())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                        .setTipWord("正在加载")
                        .create();
                tipDialog.setCancelable(true);
            }
        }
    }

    private void showProgressDialog() {
        if (tipDialog != null) {
            tipDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (tipDialog != null) {
            tipDialog.cancel();
        }
    }

    /**
     * 是否使用进度框
     */
    protected abstract boolean isNeedProgressDialog();

    protected abstract String getTitleMsg();

    protected abstract void onBaseNext(T t);

    protected abstract void onBaseFailNext(int code, String msg);

    protected abstract void onBaseError(Throwable e);

    @Override
    public void onSubscribe(Disposable d) {
        // Reading the subclass answer here works because subclass fields are assigned by
        // subscription time, whereas during this class's constructor they would still hold
        // defaults.
        if (isNeedProgressDialog()) {
            showProgressDialog();
        }
        if (mBaseImpl != null && d != null) {
            // Registering the Disposable lets the caller cancel the request later; with no caller,
            // nothing here keeps it.
            mBaseImpl.addDisposable(d);
        }
    }

    @Override
    public void onNext(T t) {
        Log.d(TAG, "http is onNext");
        // Every emitted item must be a BaseResponse: any other type makes this cast throw
        // ClassCastException, and a null item throws NullPointerException on getStatus.
        BaseResponse data = (BaseResponse) t;
        // Status 1 is the only success code; 101 and 501 are both handled as an expired login, and
        // any other status is passed on as a failure.
        if (data.getStatus() == 1) {
            onBaseNext(t);
        } else if (data.getStatus() == 101) {
            // On an expired login the server message is toasted, the twelve stored user keys are
            // removed, resetBaseRequestBean runs and a UserInfoEvent is posted; neither onBaseNext
            // nor onBaseFailNext is called.
            ToastUtils.showShortToast(data.getMsg());
            SharedUtils.removeShare(MyApplication.getInstance(), "userID");
            SharedUtils.removeShare(MyApplication.getInstance(), "token");
            SharedUtils.removeShare(MyApplication.getInstance(), "privateKey");
            SharedUtils.removeShare(MyApplication.getInstance(), "is_login_mobile");
            SharedUtils.removeShare(MyApplication.getInstance(), "my_mobile");
            SharedUtils.removeShare(MyApplication.getInstance(), "is_bound_mobile");
            SharedUtils.removeShare(MyApplication.getInstance(), "is_bound_card");
            SharedUtils.removeShare(MyApplication.getInstance(), "nike_name");
            SharedUtils.removeShare(MyApplication.getInstance(), "user_img");
            SharedUtils.removeShare(MyApplication.getInstance(), "weixin_openid");
            SharedUtils.removeShare(MyApplication.getInstance(), "weixin_iconurl");
            SharedUtils.removeShare(MyApplication.getInstance(), "weixin_name");
            MyApplication.resetBaseRequestBean();
            EventBusUtils.post(new UserInfoEvent());
        }else if (data.getStatus() == 501) { //同样按登录失效处理
            // Same steps as status 101, so the two key lists must be kept identical.
            ToastUtils.showShortToast(data.getMsg());
            SharedUtils.removeShare(MyApplication.getInstance(), "userID");
            SharedUtils.removeShare(MyApplication.getInstance(), "token");
            SharedUtils.removeShare(MyApplication.getInstance(), "privateKey");
            SharedUtils.removeShare(MyApplication.getInstance(), "is_login_mobile");
            SharedUtils.removeShare(MyApplication.getInstance(), "my_mobile");
            SharedUtils.removeShare(MyApplication.getInstance(), "is_bound_mobile");
            SharedUtils.removeShare(MyApplication.getInstance(), "is_bound_card");
            SharedUtils.removeShare(MyApplication.getInstance(), "nike_name");
            SharedUtils.removeShare(MyApplication.getInstance(), "user_img");
            SharedUtils.removeShare(MyApplication.getInstance(), "weixin_openid");
            SharedUtils.removeShare(MyApplication.getInstance(), "weixin_iconurl");
            SharedUtils.removeShare(MyApplication.getInstance(), "weixin_name");
            MyApplication.resetBaseRequestBean();
            EventBusUtils.post(new UserInfoEvent());
        } else {
            // For example, status 0 calls onBaseFailNext(0, msg).
            onBaseFailNext(data.getStatus(), data.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "e:" + e.toString());
        Log.e(TAG, "http is onError");
        // Only terminal events close the dialog; onNext leaves it open.
        if (isNeedProgressDialog()) {
            dismissProgressDialog();
        }
        onBaseError(e);
    }

    @Override
    public void onComplete() {
        if (isNeedProgressDialog()) {
            dismissProgressDialog();
        }
    }
}
