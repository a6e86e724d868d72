/*
 * Signs a user in with phone number and SMS code, or, when the "isLogin" extra is false or an
 * unbound WeChat account comes back, binds a phone number to that WeChat login. Clicks on the
 * code, submit and WeChat views go to the presenter, and its callbacks end in saveLogin. saveLogin
 * stores the credentials, rebuilds the shared request parameters, posts UserInfoEvent and closes
 * the screen. A 60-second timer keeps the code button disabled between sends.
 */
package com.valladex.module_user.activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BaseActivity;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.HLoginByValidateCodeBean;
import com.valladex.module_base.bean.RIsWeiXinBindCustomer;
import com.valladex.module_base.bean.RLoginByValidateCodeBean;
import com.valladex.module_base.event.UserInfoEvent;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.util.EventBusUtils;
import com.valladex.module_base.util.SharedUtils;
import com.valladex.module_base.util.ToastUtils;
import com.valladex.module_user.R;
import com.valladex.module_user.presenter.LoginPresenter;
import com.valladex.module_user.view.LoginView;

/**
 * 登录：手机号和短信验证码登录（isLogin 为 true）；isLogin 为 false 时给微信登录的用户绑定手机号。
 * 成功后保存登录状态（IsLoginHelper、MyApplication 读取），通知用户信息已变，然后返回
 */
@Route(path = "/user/login")
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView, View.OnClickListener {
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private QMUITopBar mQMUITopBar;
    private EditText mEtMobile;
    private EditText mEtCode;
    private TextView mTvCode;
    private TextView mTvSubmit;
    private TextView mTvWeiXin;
    /**
     * True for phone login and false for binding; it decides the title, button text, code request
     * type, submit path and success toast.
     */
    private boolean isLogin;
    private CountDownTimer mTimer;

    @Override
    protected int layoutRes() {
        return R.layout.activity_user_login;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void initView() {
        mQMUITopBar = findViewById(R.id.top_bar);
        mEtMobile = findViewById(R.id.et_login_mobile);
        mEtCode = findViewById(R.id.et_login_code);
        mTvCode = findViewById(R.id.tv_login_code);
        mTvSubmit = findViewById(R.id.tv_login_submit);
        mTvWeiXin = findViewById(R.id.tv_login_weixin);
        mTvCode.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        mTvWeiXin.setOnClickListener(this);
        // Defaults to login mode when the extra is absent.
        isLogin = getIntent().getBooleanExtra("isLogin", true);
    }

    @Override
    protected void initData() {
        showMode();
        //验证码倒计时
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvCode.setTextColor(ContextCompat.getColor(mContext, R.color.user_code_wait));
                mTvCode.setText(millisUntilFinished / 1000 + "s后再次获取");
            }

            @Override
            public void onFinish() {
                onCodeReset();
            }
        };
    }

    /**
     * 登录，或（微信用户）绑定手机号
     */
    private void showMode() {
        initTopBar(mQMUITopBar, isLogin ? "登录" : "绑定手机号");
        mTvSubmit.setText(isLogin ? "登录" : "绑定");
        // The WeChat button is hidden in bind mode, since that mode already follows a WeChat
        // sign-in.
        mTvWeiXin.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        String mobile = mEtMobile.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        if (v.getId() == R.id.tv_login_code) {
            if (TextUtils.isEmpty(mobile)) {
                ToastUtils.showShortToast("请输入手机号码");
            } else {
                // 倒计时结束或发送失败前不能再次获取
                mTvCode.setEnabled(false);
                mTimer.start();
                // The request type is 1 in login mode and 2 in bind mode.
                mPresenter.getValidateCodeSend(mobile, isLogin ? 1 : 2, this);
            }
        } else if (v.getId() == R.id.tv_login_submit) {
            if (TextUtils.isEmpty(mobile)) {
                ToastUtils.showShortToast("请输入手机号码");
            } else if (TextUtils.isEmpty(code)) {
                ToastUtils.showShortToast("请输入验证码");
            } else if (isLogin) {
                BaseRequestBean<HLoginByValidateCodeBean> data = new BaseRequestBean<>();
                // The new request bean is registered with MyApplication before the login data is
                // put into it.
                MyApplication.setBaseRequestBean(data);
                HLoginByValidateCodeBean bean = new HLoginByValidateCodeBean();
                bean.setMobile(mobile);
                bean.setCode(code);
                data.setData(bean);
                mPresenter.getLoginByValidateCode(data, this);
            } else {
                // Binding sends the WeChat openid, name and avatar that earlier were stored in
                // shared preferences; missing keys come back as "".
                mPresenter.getLoginWeiXinBind(mobile, code, share("weixin_openid"), share("weixin_name"),
                        share("weixin_iconurl"), null, this);
            }
        } else if (v.getId() == R.id.tv_login_weixin) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
            if (!api.isWXAppInstalled()) {
                ToastUtils.showShortToast("您还没有安装微信");
                return;
            }
            // 授权结果由微信回调应用的 wxapi 入口
            api.registerApp(WX_APP_ID);
            SendAuth.Req req = new SendAuth.Req();
            // Asks for the user-info scope; "login" is sent as the state value.
            req.scope = "snsapi_userinfo";
            req.state = "login";
            api.sendReq(req);
        }
    }

    private String share(String key) {
        // Reads a string preference with "" as the default.
        return (String) SharedUtils.getShare(getApplicationContext(), key, "");
    }

    @Override
    public void onRequestSuccessData(Object data) {
    }

    @Override
    public void onValidateCodeSend(Object data) {
        ToastUtils.showShortToast("验证码已发送");
    }

    @Override
    public void onLoginByValidateCode(Object data) {
        // Code login saves is_login_mobile as true.
        saveLogin(((BaseResponse<RLoginByValidateCodeBean>) data).getData(), true);
    }

    @Override
    public void onLoginWeiXinBind(Object data) {
        // A WeChat bind saves is_login_mobile as false.
        saveLogin(((BaseResponse<RLoginByValidateCodeBean>) data).getData(), false);
    }

    /**
     * 已绑定的微信直接登录，否则绑定手机号
     */
    @Override
    public void onIsWeiXinBindCustomer(Object data) {
        RIsWeiXinBindCustomer result = ((BaseResponse<RIsWeiXinBindCustomer>) data).getData();
        if (result.isBind()) {
            // An already bound WeChat account is saved directly, passed as the same login bean
            // type.
            saveLogin(result, false);
        } else {
            // An unbound account switches this screen to bind mode in place instead of closing it.
            isLogin = false;
            showMode();
        }
    }

    @Override
    public void onCodeReset() {
        // Called by the timer's onFinish and through the LoginView callback; it stops any running
        // count and enables the button again.
        mTimer.cancel();
        mTvCode.setTextColor(ContextCompat.getColor(mContext, R.color.user_code_send));
        mTvCode.setEnabled(true);
        mTvCode.setText("发送验证码");
    }

    /**
     * 保存登录状态（与退出登录清除的键相同），重建请求公共参数
     */
    private void saveLogin(RLoginByValidateCodeBean login, boolean byMobile) {
        Context app = getApplicationContext();
        SharedUtils.putShare(app, "userID", login.getUserID());
        SharedUtils.putShare(app, "token", login.getToken());
        SharedUtils.putShare(app, "privateKey", login.getPrivateKey());
        SharedUtils.putShare(app, "is_login_mobile", byMobile);
        // The bound-mobile flag is true only when the server returns a non-empty mobile.
        SharedUtils.putShare(app, "is_bound_mobile", !TextUtils.isEmpty(login.getMobile()));
        SharedUtils.putShare(app, "my_mobile", login.getMobile());
        SharedUtils.putShare(app, "is_bound_card", login.isBindCard());
        // Request parameters are rebuilt so later calls carry the new credentials.
        MyApplication.resetBaseRequestBean();
        EventBusUtils.post(new UserInfoEvent());
        // The toast follows the current mode, so a bound WeChat account signing in directly still
        // reads "登录成功".
        ToastUtils.showShortToast(isLogin ? "登录成功" : "绑定成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelled so that no tick updates the views after the activity is gone.
        mTimer.cancel();
        super.onDestroy();
    }
}
