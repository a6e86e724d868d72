/*
 * Application entry point: stores itself in a static field for code without a Context, initialises
 * ARouter and reads the device IMEI, then serves the common request parameters and the last known
 * location through static methods that need onCreate to have run.
 */
package com.valladex.module_base.app;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.util.AppUtils;
import com.valladex.module_base.util.LogUtil;
import com.valladex.module_base.util.SharedUtils;

/**
 * 应用入口：初始化路由，提供请求公共参数和定位
 */
public class MyApplication extends Application {
    private static MyApplication sInstance;
    private static BaseRequestBean sBaseRequestBean;
    public static String mIMEI;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so the static helpers below, which all read sInstance, work from here on.
        sInstance = this;
        // Clears any cached common parameters, so the first request rereads them from shared
        // storage.
        sBaseRequestBean = null;
        ARouter.init(this);
        mIMEI = AppUtils.getIMEI(this);
    }

    public static MyApplication getInstance() {
        return sInstance;
    }

    /**
     * 公共参数取自登录时保存的 privateKey、token、userID；登录状态变化后调用 resetBaseRequestBean
     */
    public static synchronized BaseRequestBean getBaseRequestBean() {
        // Built once and cached; later calls return the same object until resetBaseRequestBean
        // clears it, so without a reset old token and userID values keep being sent.
        if (sBaseRequestBean == null) {
            BaseRequestBean bean = new BaseRequestBean();
            bean.setKey((String) SharedUtils.getShare(sInstance, "privateKey", ""));
            bean.setDeviceType("2");
            bean.setToken((String) SharedUtils.getShare(sInstance, "token", ""));
            bean.setUserID((String) SharedUtils.getShare(sInstance, "userID", ""));
            bean.setAppVersion(AppUtils.getVerName(sInstance));
            sBaseRequestBean = bean;
        }
        return sBaseRequestBean;
    }

    public static synchronized void resetBaseRequestBean() {
        sBaseRequestBean = null;
    }

    public static void setBaseRequestBean(BaseRequestBean data) {
        // Copies the five common fields onto the caller's request and leaves its data untouched,
        // e.g. a BaseRequestBean carrying an HCardInfo keeps it while gaining key, device type,
        // token, userID and app version.
        BaseRequestBean common = getBaseRequestBean();
        data.setKey(common.getKey());
        data.setDeviceType(common.getDeviceType());
        data.setToken(common.getToken());
        data.setUserID(common.getUserID());
        data.setAppVersion(common.getAppVersion());
    }

    /**
     * 取最近一次定位，经纬度乘以 1E6 存入（ConstantHelper 读取）；没有定位权限或结果时不变
     */
    public static void getLocation() {
        LocationManager manager = (LocationManager) sInstance.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Only enabled providers are tried, in the order the system lists them; the first with
            // a cached fix wins and the rest are not read.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    // Scaled to a long in millionths of a degree, truncating toward zero:
                    // 116.3971285 becomes 116397128.
                    SharedUtils.putShare(sInstance, "longitude", (long) (location.getLongitude() * 1E06));
                    SharedUtils.putShare(sInstance, "latitude", (long) (location.getLatitude() * 1E06));
                    return;
                }
            }
        } catch (SecurityException e) {
            LogUtil.d("getLocation: " + e.getMessage());
        }
    }
}
