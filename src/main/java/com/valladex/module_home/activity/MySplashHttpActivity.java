/*
 * Shows the splash image cached in external storage full screen, with a countdown, and then opens
 * the home screen. It goes home when 4100 ms have passed or earlier when ll_click_finish is
 * tapped. It extends FragmentActivity directly, so it has no presenter and no BaseActivity setup.
 */
package com.valladex.module_home.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.valladex.module_base.util.RouteUtils;
import com.valladex.module_base.util.SharedUtils;
import com.valladex.module_home.R;

import java.io.File;
import java.io.IOException;

/**
 * 网络图片的延时页
 */
@Route(path = "/home/splash_http")
public class MySplashHttpActivity extends FragmentActivity {

    private ImageView ivSplash;
    private LinearLayout mLlClickFinish;
    private Handler mHandler;
    private Runnable runnableTime;
    CountDownTimer mTimer;
    private TextView mTvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_splash_http);
        //设置全屏。
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ivSplash = (ImageView) findViewById(R.id.iv_splash);
        mLlClickFinish = (LinearLayout) findViewById(R.id.ll_click_finish);
        mHandler = new Handler();
        mLlClickFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the pending automatic navigation so that the home screen is not started
                // a second time.
                mHandler.removeCallbacks(runnableTime);
                // 跳转到应用首页并关闭此页面
                finish();
                RouteUtils.startHomeActivity(-1);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
        });

        //倒计时显示跳过
        mTvTime = (TextView) findViewById(R.id.tv_time);
        // Counts down 3800 ms in 1000 ms steps. Integer division shows 3 on the first tick, then
        // lower values, and onFinish sets 0.
        mTimer = new CountDownTimer(3800, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvTime.setText(millisUntilFinished / 1000+"");
            }

            @Override
            public void onFinish() {
                mTvTime.setText("0");
            }
        };
        mTimer.start();

        try {
            // An empty fallback name would point at the directory itself, but MySplashActivity
            // opens this page only after it has confirmed that the file exists.
            String splashName = (String) SharedUtils.getShare(this, "splash_image_name", "");
            String filePath = Environment.getExternalStorageDirectory().getCanonicalPath() + "/valladex/" + splashName;
            File file = new File(filePath);
            Glide.with(this).load(file).into(ivSplash);
            runnableTime = new Runnable() {
                @Override
                public void run() {
                    finish();
                    RouteUtils.startHomeActivity(-1);
                    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                }
            };
            // The 4100 ms delay is longer than the 3800 ms countdown, so "0" is on screen before
            // the page leaves.
            mHandler.postDelayed(runnableTime, 4100);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the Runnable stops it from running finish and starting home after the page has
        // been destroyed.
        mHandler.removeCallbacks(runnableTime);
        super.onDestroy();
    }
}
