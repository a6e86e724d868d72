/*
 * Phone-number login screen: one tap asks the server to text a code, another sends the number and
 * code to log in, and LoginModel does the network work. onCreate sets up the views and the
 * countdown timer before any click can arrive, because onClick uses both. After a code request the
 * code button stays disabled for sixty seconds, until the timer's onFinish turns it back on.
 * onDestroy cancels the timer so that ticks stop writing to the view.
 */
package com.valladex.mks.login;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valladex.mks.R;
import com.valladex.mks.common.BaseActivity;
import com.valladex.mks.util.PermissionUtils;
import com.valladex.module_base.util.ToastUtils;

/**
 * 登录
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivLoginSumbit;
    private TextView tvLoginCode;
    private EditText etLoginCode;
    private EditText etLoginMobile;
    /**
     * The same object as this; it is passed to LoginModel, whose login callback casts it back to
     * LoginActivity so it can finish it.
     */
    private Context mContext;
    /**
     * Trimmed text from the inputs, read again on each relevant click.
     */
    private String mMobile;
    private String mCode;
    CountDownTimer timer;
    //权限申请成功后返回
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {

        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = this;
        initViews();
        initData();
    }

    private void initBuild() {
        //android 6.0上弹框申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestMultiPermissions(this, mPermissionGrant);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }

    private void initData() {
        //验证码倒计时
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvLoginCode.setTextColor(getResources().getColor(R.color.gray_text_1));
                // Integer division drops the fraction: 59400 ms left shows as 59.
                tvLoginCode.setText(millisUntilFinished / 1000 + "s后再次获取");
            }

            @Override
            public void onFinish() {
                tvLoginCode.setTextColor(getResources().getColor(R.color.mytask_btn));
                // Turns back on the button that onClick disabled, which allows another code
                // request.
                tvLoginCode.setEnabled(true);
                tvLoginCode.setText("发送验证码");
            }
        };
    }

    private void initViews() {
        ivLoginSumbit = (ImageView) this.findViewById(R.id.iv_login_sumbit);
        tvLoginCode = (TextView) this.findViewById(R.id.tv_login_code);
        etLoginCode = (EditText) this.findViewById(R.id.et_login_code);
        etLoginMobile = (EditText) this.findViewById(R.id.et_login_mobile);

        //按钮点击监听事件
        ivLoginSumbit.setOnClickListener(this);
        tvLoginCode.setOnClickListener(this);
        etLoginCode.setOnClickListener(this);
        etLoginMobile.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_code://获取验证码
                //验证手机号 ，如果为真，执行发送验证码方法
                if (TextUtils.isEmpty(etLoginMobile.getText().toString().trim())) {
                    ToastUtils.showShortToast("请输入手机号码");
                } else {
                    mMobile = etLoginMobile.getText().toString().trim();
                    // Disabling the button first blocks repeat taps while the request and
                    // countdown run; the countdown starts whatever the request's outcome.
                    tvLoginCode.setEnabled(false);
                    timer.start();
                    LoginModel.getLoginCode(mContext, mMobile);
                }
                break;
            case R.id.iv_login_sumbit://登陆
                // Both fields are read again here, so a number edited after the code request is
                // the one sent.
                mMobile = etLoginMobile.getText().toString().trim();
                mCode = etLoginCode.getText().toString().trim();

                if (TextUtils.isEmpty(mMobile)) {
                    ToastUtils.showShortToast("请输入手机号码");
                } else if (TextUtils.isEmpty(mCode)) {
                    ToastUtils.showShortToast("请输入验证码");
                } else {//手机号与验证码填写合法，执行登陆方法
                    // On success LoginModel finishes this screen and opens the main screen; on
                    // failure it shows a toast instead.
                    LoginModel.loginBySMS(mContext, mMobile, mCode);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks, so they no longer write to the text view of a destroyed screen.
        timer.cancel();
    }
}
