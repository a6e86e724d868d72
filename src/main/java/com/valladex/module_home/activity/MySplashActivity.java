/*
 * Shows a fixed splash layout for two seconds and then moves on, either to MySplashHttpActivity or
 * straight to the home screen. Meanwhile it fetches the product categories and saves them as JSON
 * under home_bar. It goes to the image page only when the splash_show flag written by MainActivity
 * is set and the cached image file exists. If the file is missing, it clears all three splash keys
 * so a stale flag cannot lead to an image page with no image. When no user id is stored, it also
 * removes the push alias.
 */
package com.valladex.module_home.activity;

import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BaseActivity;
import com.valladex.module_base.bean.ROnlieProductTypeBean;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.util.LogUtil;
import com.valladex.module_base.util.RouteUtils;
import com.valladex.module_base.util.SharedUtils;
import com.valladex.module_home.R;
import com.valladex.module_home.presenter.MySplashPresenter;
import com.valladex.module_home.view.MySplashView;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 延时页
 */
@Route(path = "/home/splash")
public class MySplashActivity extends BaseActivity<MySplashPresenter> implements MySplashView {

    private ImageView ivSplash;
    private final Handler mHandler = new Handler();

    @Override
    protected int layoutRes() {
        return R.layout.activity_my_splash;
    }

    @Override
    protected MySplashPresenter createPresenter() {
        return new MySplashPresenter(this);
    }

    @Override
    protected void initView() {
        //设置全屏。
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ivSplash = (ImageView) findViewById(R.id.iv_splash);

        String userId = (String) SharedUtils.getShare(MyApplication.getInstance(), "userID", "");
        // No stored userID is taken to mean no signed-in user, so the push alias is removed.
        if (TextUtils.isEmpty(userId)) {
            JPushInterface.deleteAlias(this, 101);
        }
        //首页菜单栏分类
        mPresenter.getOnlieProductType(this);

        //判断闪屏页
        boolean isShow = (boolean) SharedUtils.getShare(mContext, "splash_show", false);

        //判断splash是否存在本地
        boolean isExists = false;
        try {
            // This is the same path MainActivity builds. The "123" fallback names a file that
            // normally does not exist, so isExists stays false.
            String splashName = (String) SharedUtils.getShare(this, "splash_image_name", "123");
            String filePath = Environment.getExternalStorageDirectory().getCanonicalPath() + "/valladex/" + splashName;
            File file = new File(filePath);
            isExists = file.exists();
            //本地没有图片强制开关为false
            if (!isExists) {
                // Clearing these keys means MainActivity's next image response sees an empty
                // stored URL and downloads the image again.
                SharedUtils.removeShare(getApplicationContext(), "splash_image_name");
                SharedUtils.removeShare(getApplicationContext(), "splash_show");
                SharedUtils.removeShare(getApplicationContext(), "splash_images");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The anonymous Runnable can capture only effectively final locals, and isExists is
        // reassigned above, so it needs a copy.
        boolean finalIsExists = isExists;
        LogUtil.d("isShow:" + isShow + "\nfinalIsExists:" + finalIsExists);
        // The route is decided from the values read now; nothing is read again when the 2000 ms
        // delay ends.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 跳转到闪屏图片页或应用首页，并关闭此页面
                disposeCancel();
                finish();
                if (isShow && finalIsExists) {
                    RouteUtils.startMySplashHttpActivity();
                } else {
                    RouteUtils.startHomeActivity(-1);
                }
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Dropping the pending Runnable stops it from finishing and navigating after the activity
        // is destroyed, for example when the user presses back during the delay.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRequestSuccessData(Object data) {

    }

    //产品分类
    @Override
    public void onOnlieProductType(Object data) {
        // Saves the category list as JSON for later reads of home_bar. Gson turns a null list into
        // the text "null", so the null check keeps that from being stored.
        LogUtil.d("-----");
        BaseResponse<List<ROnlieProductTypeBean>> baseResponse = (BaseResponse<List<ROnlieProductTypeBean>>) data;
        List<ROnlieProductTypeBean> mDataList = baseResponse.getData();
        Gson gson = new Gson();
        String productType = gson.toJson(mDataList);

        LogUtil.d(productType);

        if (mDataList != null && !TextUtils.isEmpty(productType)) {
            SharedUtils.putShare(MyApplication.getInstance(), "home_bar", productType);
        }
    }

    @Override
    public void onFailOnlieProductType(Object data) {

    }
}
