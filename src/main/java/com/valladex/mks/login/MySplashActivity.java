/*
 * Full-screen splash that waits 500 ms and then starts two requests through LoginModel: a session
 * check and a version check. The session check's reply comes back through handler as a
 * CHECKSESSIONID message. A valid session opens the main screen and an invalid one the login
 * screen, each with a fade, and the splash finishes itself first. If either request fails at the
 * network level, LoginModel clears saved data and opens the login screen itself.
 */
package com.valladex.mks.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valladex.mks.R;
import com.valladex.mks.home.MainActivity;
import com.valladex.mks.util.ToActivityUtlis;
import com.valladex.module_base.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闪屏页
 */

public class MySplashActivity extends AppCompatActivity {
    private ImageView ivSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_splash);

        ivSplash = (ImageView) this.findViewById(R.id.iv_splash);

        //闪屏页，加载时间为500毫秒
        new Handler().postDelayed(new Runnable() {
            public void run() {
                LoginModel.checkSessionId(MySplashActivity.this,handler,false);
                LoginModel.getVersionInfo(MySplashActivity.this,false);
            }
        }, 500);
    }

    /**
     * Built with the activity on the main thread, so handleMessage runs there and may update views
     * and start activities.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case LoginModel.CHECKSESSIONID://返回登陆校验结果
                    String response = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String result = jsonObject.getString("result");
                        //只有result = 100时，才表明是成功的，isValid为true时，才是有效的
                        if ("100".equals(result)) {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            // getBoolean throws if isValid is missing; the catch then only prints
                            // the error, so the user stays on the splash.
                            Boolean isValid = dataObject.getBoolean("isValid");
                            if (isValid) {
                                MySplashActivity.this.finish();
                                ToActivityUtlis.toNextActivity(MySplashActivity.this,MainActivity.class);
                                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                            } else {
                                MySplashActivity.this.finish();
                                ToActivityUtlis.toNextActivity(MySplashActivity.this, LoginActivity.class);
                                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                            }
                        } else {
                            String msgStr = jsonObject.getString("msg");
                            ToastUtils.showShortToast(msgStr);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run too, and for this plain
            // Handler that does nothing more.
            return false;
        }
    });

}
