/*
 * Hosts the app's bottom-tab shell and runs the start-up checks that feed the red dot and the
 * splash screens. The radio group calls switchTab, which shows one of the home, store and user
 * fragments inside ll_main, creating each through RouteUtils the first time and reusing it by tag
 * after that. initView asks the presenter for version info, splash images and a time/switch
 * setting, and the presenter answers through onClientVersionRelatedInfo and onAppStartPageImages.
 * Those callbacks write SharedUtils keys: red_update_num feeds the badge on btn_my, and the splash
 * keys are read later by MySplashActivity and MySplashHttpActivity. Each onResume posts
 * RedUpdateEvent type 1, and onRedUpdateEvent adds up the stored counters to show or hide that
 * badge.
 */
package com.valladex.module_home.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valladex.module_base.base.BaseActivity;
import com.valladex.module_base.bean.RAppStartPageImages;
import com.valladex.module_base.bean.RClientVersionRelatedInfo;
import com.valladex.module_base.event.MyPermissionEvent;
import com.valladex.module_base.event.RedUpdateEvent;
import com.valladex.module_base.helper.MobclickAgentHelper;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.OkGoUpdateHttpUtil;
import com.valladex.module_base.util.AppUtils;
import com.valladex.module_base.util.EventBusUtils;
import com.valladex.module_base.util.GlideUtils;
import com.valladex.module_base.util.LogUtil;
import com.valladex.module_base.util.RouteUtils;
import com.valladex.module_base.util.SharedUtils;
import com.valladex.module_home.R;
import com.valladex.module_home.presenter.MainPresenter;
import com.valladex.module_home.view.MainView;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

/**
 * Registered with ARouter under /home/main, so other modules can open it by path without a direct
 * class reference.
 */
@Route(path = "/home/main")
public class MainActivity extends BaseActivity<MainPresenter> implements MainView {
    FrameLayout mLlMain;
    /**
     * The tab views are assigned in initView from the layout; the listener compares checked ids
     * against the same R.id values.
     */
    RadioButton mRbHome;
    RadioButton mRbStore;
    RadioButton mRbUser;
    RadioGroup mRGTab;
    RadioButton mRbFind;
    /**
     * Set in initView before the first switchTab call; switchTab and hideAllFragment use it with
     * no null check.
     */
    private FragmentManager mSupportFragmentManager;
    /**
     * The per-tab fields are reloaded from findFragmentByTag on every switch, so they follow what
     * the manager holds rather than keeping their own copy.
     */
    private Fragment mHomeFragment;
    private Fragment mStoreFragment;
    private Fragment mUserFragment;
    private Fragment mFindFragment;

    /**
     * Holds the fragment last passed to show. If switchTab gets an id that matches no tab, the
     * previous value stays and is shown again after everything is hidden, so nothing visibly
     * changes.
     */
    private Fragment mCurFragment;
    /**
     * Each tag is used both when adding a fragment and when looking it up, so renaming one use but
     * not the other would add a second copy of that tab on every switch.
     */
    public static final String TAG_FRAGMENT_HOME = "home";
    public static final String TAG_FRAGMENT_STORE = "store";
    public static final String TAG_FRAGMENT_FIND = "find";
    public static final String TAG_FRAGMENT_USER = "user";
    /**
     * Created in initData and rebound to btn_my by remind each time the badge changes.
     */
    private QBadgeView mQBadgeView;
    int type = 0;


    private boolean hasGoSettings = true;

    @Override
    protected int layoutRes() {
        // The layout must provide rb_home, rb_store, rb_user, rg_tab_bottom, ll_main and btn_my,
        // because the views found here are cast and used without null checks.
        return R.layout.activity_home_main;
    }

    @Override
    protected MainPresenter createPresenter() {
        // The presenter gets this activity as its MainView and reports request results through the
        // on… callbacks below.
        return new MainPresenter(this);
    }

    @Override
    protected void onResume() {
        // Posting on every resume makes onRedUpdateEvent read the stored counters again each time
        // the screen comes back to the foreground.
        super.onResume();
        //红点
        EventBusUtils.post(new RedUpdateEvent(1));
    }

    @Override
    protected void initView() {
        // Registration is what lets onRedUpdateEvent receive the RedUpdateEvent posts from
        // onResume and switchTab.
        EventBusUtils.register(this);
        mSupportFragmentManager = getSupportFragmentManager();
        mRbHome = (RadioButton) findViewById(R.id.rb_home);
        mRbStore = (RadioButton) findViewById(R.id.rb_store);
        mRbUser = (RadioButton) findViewById(R.id.rb_user);
        mRGTab = (RadioGroup) findViewById(R.id.rg_tab_bottom);

        // For each check change the fragment is switched first, and then an analytics event is
        // logged for the chosen tab.
        mRGTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switchTab(checkedId);
                if (checkedId == R.id.rb_home) {
                    MobclickAgentHelper.onHome(getContext());
                } else if (checkedId == R.id.rb_store) {
                    MobclickAgentHelper.onStore(getContext());
                } else if (checkedId == R.id.rb_user) {
                    MobclickAgentHelper.onMy(getContext());
                }
            }
        });

        // Shows the home tab directly, because the listener only fires on later check changes.
        switchTab(R.id.rb_home);
        // The three requests run independently; their results come back through the MainView
        // callbacks, in no order the shown code fixes.
        mPresenter.getClientVersionRelatedInfo(this); //客户端版本相关信息查询
        mPresenter.getAppStartPageImages(this);
        mPresenter.getTimeAndSwitch(this);
        LogUtil.d(AppUtils.getVerCode(this) + "\n" + AppUtils.getVerName(this));


        //第一次客户端启动
        Object activityNum = SharedUtils.getShare(getContext(), "red_activity_num", -1);
        LogUtil.d("activityNum:" + activityNum);
        // A value of -1 means the key was never written, which is the first launch. Storing 1
        // makes the activity counter count toward the dot. For example, on a fresh install the
        // total in onRedUpdateEvent is at least 1, so the dot shows.
        if ((int) activityNum == -1) {
            SharedUtils.putShare(getContext(), "red_activity_num", 1);
        }
    }

    /**
     * Gathers the five runtime permissions that are not yet granted and asks for all of them in
     * one system request with code 1. Below API 23 nothing is requested, since those versions
     * grant permissions at install time.
     */
    private void checkMyPer() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> permissionList = new ArrayList<>();
                int checkPermissionLocation = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION");
                int checkPermissionStorage = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
                int checkPermissionPhone = ContextCompat.checkSelfPermission(this, "android.permission.CALL_PHONE");
                int checkPermissionCamera = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
                int checkPermissionMicro = ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO");
                LogUtil.d(checkPermissionLocation + "-" + checkPermissionStorage + "-" + checkPermissionPhone + "-" + checkPermissionCamera + "-" + checkPermissionMicro);
                if (checkPermissionLocation != PackageManager.PERMISSION_GRANTED) {
                    LogUtil.d("位置弹出提示");
                    permissionList.add("android.permission.ACCESS_COARSE_LOCATION");
                }
                if (checkPermissionStorage != PackageManager.PERMISSION_GRANTED) {
                    LogUtil.d("存储弹出提示");
                    permissionList.add("android.permission.READ_EXTERNAL_STORAGE");
                }
                if (checkPermissionPhone != PackageManager.PERMISSION_GRANTED) {
                    LogUtil.d("电话弹出提示");
                    permissionList.add("android.permission.CALL_PHONE");
                }
                if (checkPermissionCamera != PackageManager.PERMISSION_GRANTED) {
                    LogUtil.d("相机弹出提示");
                    permissionList.add("android.permission.CAMERA");
                }
                if (checkPermissionMicro != PackageManager.PERMISSION_GRANTED) {
                    LogUtil.d("麦克风弹出提示");
                    permissionList.add("android.permission.RECORD_AUDIO");
                }
                // An empty list means every permission is already granted, so no request is made.
                if (!permissionList.isEmpty()) {//未授予的权限为空，表示都授予了
                    String[] permissions = permissionList.toArray(new String[permissionList.size()]);//将List转为数组
                    ActivityCompat.requestPermissions(MainActivity.this, permissions, 1);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 门店页请求的定位权限：把结果交给它（MyPermissionEvent）
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry is checked, and it is forwarded only when it is coarse location.
        // MyPermissionEvent carries true when it was denied. For example, the store page asks for
        // location alone, the user denies, and MyPermissionEvent(true) is posted. The length check
        // covers the empty arrays Android returns when a request is interrupted.
        if (grantResults.length > 0 && Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[0])) {
            EventBusUtils.post(new MyPermissionEvent(grantResults[0] != PackageManager.PERMISSION_GRANTED));
        }
    }

    /**
     * Shows a dialog that cannot be cancelled. Its negative button shows the dialog again, so the
     * settings button is the only way out, and it opens this app's system details page.
     */
    private void askForPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("为了您流畅使用本应用，请去设置相应权限");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                askForPermission();
            }
        });
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: URI points the settings screen at this app's own page instead of
                // the app list.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                hasGoSettings = true;
            }
        });
        // Back presses and taps outside the dialog cannot dismiss it.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Hides every tagged tab, then finds the chosen tab by tag, creates and adds it only when it
     * is absent, and shows it, all in one transaction. Tabs are hidden, not removed, so each
     * fragment keeps its state between switches.
     */
    private void switchTab(int checkedId) {
        FragmentTransaction ft = mSupportFragmentManager.beginTransaction();
        hideAllFragment(ft);
        if (checkedId == R.id.rb_home) {
            // Looking up by tag first means a recreated activity reuses the fragments the manager
            // restored instead of stacking new ones.
            mHomeFragment = mSupportFragmentManager.findFragmentByTag(TAG_FRAGMENT_HOME);
            if (mHomeFragment == null) {
                mHomeFragment = RouteUtils.getHomeFragment();
                // When RouteUtils returns null, nothing is added and mCurFragment becomes null.
                if (mHomeFragment != null) {
                    ft.add(R.id.ll_main,
                            mHomeFragment,
                            TAG_FRAGMENT_HOME);
                }
            }
            mCurFragment = mHomeFragment;
        } else if (checkedId == R.id.rb_store) {
            mStoreFragment = mSupportFragmentManager.findFragmentByTag(TAG_FRAGMENT_STORE);
            if (mStoreFragment == null) {
                mStoreFragment = RouteUtils.getStoreFragment();
                if (mStoreFragment != null) {
                    ft.add(R.id.ll_main,
                            mStoreFragment,
                            TAG_FRAGMENT_STORE);
                }
            }
            mCurFragment = mStoreFragment;
        } else if (checkedId == R.id.rb_user) {
            // Posts type 2, which this class's own handler ignores because it reacts only to type
            // 1.
            EventBusUtils.post(new RedUpdateEvent(2));
            mUserFragment = mSupportFragmentManager.findFragmentByTag(TAG_FRAGMENT_USER);
            if (mUserFragment == null) {
                mUserFragment = RouteUtils.getUserFragment();
                if (mUserFragment != null) {
                    ft.add(R.id.ll_main,
                            mUserFragment,
                            TAG_FRAGMENT_USER);
                }
            }
            mCurFragment = mUserFragment;
        }
        // With no fragment to show, the transaction is never committed, so the hides are dropped
        // and the previous tab stays visible.
        if (mCurFragment != null) {
            ft.show(mCurFragment).commit();
        }
    }

    /**
     * Hides only the three tagged tabs that are already in the manager; a tab that was never added
     * is skipped.
     */
    private void hideAllFragment(FragmentTransaction ft) {
        Fragment fragment = mSupportFragmentManager.findFragmentByTag(TAG_FRAGMENT_HOME);
        if (fragment != null) {
            ft.hide(fragment);
        }
        fragment = mSupportFragmentManager.findFragmentByTag(TAG_FRAGMENT_STORE);
        if (fragment != null) {
            ft.hide(fragment);
        }
        fragment = mSupportFragmentManager.findFragmentByTag(TAG_FRAGMENT_USER);
        if (fragment != null) {
            ft.hide(fragment);
        }
    }

    @Override
    protected void initData() {
        // remind uses this view without a null check, so it must exist before the first type 1
        // RedUpdateEvent is handled.
        mQBadgeView = new QBadgeView(this);
    }

    @Override
    public void onRequestSuccessData(Object data) {

    }

    @Override
    public void onClientVersionRelatedInfo(Object data) {
        // 服务器返回的版本数据
        BaseResponse<RClientVersionRelatedInfo> baseResponse = (BaseResponse<RClientVersionRelatedInfo>) data;
        RClientVersionRelatedInfo versionInfo = baseResponse.getData();
        String versionName = versionInfo.getVersionName();
        int versionCode = versionInfo.getVersionCode();
        String path = versionInfo.getPath();
        String remark = versionInfo.getRemark();
        int isMust = versionInfo.getIsMust();
        LogUtil.d("versionName：" + versionName + "\nversionCode：" + versionCode + "\npath：" + path + "\nremark：" + remark + "\nisMust：" + isMust);

        // Null or empty strings become "", so the values passed on later are never null.
        if (TextUtils.isEmpty(versionName)) {
            versionName = "";
        }
        if (TextUtils.isEmpty(path)) {
            path = "";
        }
        if (TextUtils.isEmpty(remark)) {
            remark = "";
        }
        // Without a download path there is no update dialog, but the red-dot flag below is still
        // written.
        if (!TextUtils.isEmpty(path)) {
            updateDiy(mContext, path, versionName, versionCode, remark, isMust);

        }

        //更新的红点
        int myverCode = Integer.parseInt(AppUtils.getVerCode(getApplicationContext()));
        if (versionCode > myverCode) {
            SharedUtils.putShare(getApplicationContext(), "red_update_num", 1);
        } else {
            SharedUtils.putShare(getApplicationContext(), "red_update_num", 0);
        }
    }

    @Override
    public void onAppStartPageImages(Object data) {
        BaseResponse<List<RAppStartPageImages>> baseResponse = (BaseResponse<List<RAppStartPageImages>>) data;
        List<RAppStartPageImages> imagesList = baseResponse.getData();

        try {
            String url = imagesList.get(0).getImgUrl();
            String htmlUrl = imagesList.get(0).getPageRedirectUrl();
            boolean showPage = imagesList.get(0).isShowPage();
            LogUtil.d(imagesList.size() + "\n" + url + "\n" + htmlUrl + "\n" + showPage);

            //存储图片
            String imageUrl = (String) SharedUtils.getShare(mContext, "splash_images", "");

            //判断splash是否存在本地
            boolean isExists = false;
            try {
                // The "123" fallback names a file that normally does not exist, so with no stored
                // name isExists stays false and the image is downloaded.
                String splashName = (String) SharedUtils.getShare(this, "splash_image_name", "123");
                // The splash screens build this same path, so the directory and the file-name key
                // must stay in step across all three classes.
                String filePath = Environment.getExternalStorageDirectory().getCanonicalPath() + "/valladex/" + splashName;
                File file = new File(filePath);
                isExists = file.exists();
            } catch (IOException e) {
                e.printStackTrace();
            }
            LogUtil.d(imageUrl + isExists);
            // An empty URL downloads nothing and leaves the previously cached entry as it was.
            if (!TextUtils.isEmpty(url)) {
                // For example, if the stored URL is a.jpg and the server now sends b.jpg, the
                // image is saved under a new name and both keys are updated. If the URL is
                // unchanged but the file was deleted, the next branch downloads it again.
                if (!imageUrl.equals(url)) {
                    // A timestamped name gives each download a fresh file name.
                    String name = "splash" + System.currentTimeMillis() + ".jpg";
                    // 本地缓存图片
                    GlideUtils.savePicture(this, name, url);
                    SharedUtils.putShare(mContext, "splash_images", url);
                    SharedUtils.putShare(mContext, "splash_image_name", name);
                } else if (!isExists) {
                    String name = "splash" + System.currentTimeMillis() + ".jpg";
                    // 本地缓存图片
                    GlideUtils.savePicture(this, name, url);
                    SharedUtils.putShare(mContext, "splash_images", url);
                    SharedUtils.putShare(mContext, "splash_image_name", name);
                }
            }
            // Stored even when the URL is empty; MySplashActivity goes to the image page only when
            // this flag is set and the cached file also exists.
            SharedUtils.putShare(mContext, "splash_show", showPage);
        } catch (Exception e) {

        }


    }

    /**
     * Runs on the main thread because it changes views. Only type 1 is handled. Any positive total
     * shows a plain dot, and a total of zero hides it. For example, update 1 + activity 0 +
     * comment 0 = 1 shows the dot. A negative total matches neither branch and leaves the badge
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedUpdateEvent(RedUpdateEvent event) {
        if (event.getType() == 1) {
            // Missing keys default to 0 and add nothing to the total.
            int updateNum = (int) SharedUtils.getShare(getContext(), "red_update_num", 0);
            int activityNum = (int) SharedUtils.getShare(getContext(), "red_activity_num", 0);
            int commentNum = (int) SharedUtils.getShare(getContext(), "red_comment_num", 0);

            int userNum = updateNum + activityNum + commentNum;
            LogUtil.d("updateNum:" + updateNum + "\nactivityNum:" + activityNum + "\ncommentNum:" + commentNum);
            if (userNum > 0) {
                Button btnMy = (Button) findViewById(R.id.btn_my);
                remind(btnMy, -1);
            } else if (userNum == 0) {
                Button btnMy = (Button) findViewById(R.id.btn_my);
                remind(btnMy, 0);
            }
        }
    }

    /**
     * 显示红点
     *
     * @param tipNum -1时只显示圆点，0时隐藏
     */
    private void remind(View view, int tipNum) {
        mQBadgeView.setShowShadow(false);
        // The badge is rebound to the view on every call. The last argument of setGravityOffset
        // marks the offsets as dp values.
        mQBadgeView.bindTarget(view).setBadgeNumber(tipNum).setGravityOffset(35, 10, true);
    }

    //更新
    public void updateDiy(Context context, String path, String versionName, int versionCode, String remark, int isMust) {
        //拼接需要的参数
        final Map<String, String> params = new HashMap<>();

        // The manager needs an Activity, so the context is cast. It posts to the update URL with
        // an empty parameter map, but parseJson ignores the reply and builds the update data from
        // the arguments passed in by onClientVersionRelatedInfo.
        new UpdateAppManager
                .Builder()
                //当前Activity
                .setActivity((Activity) context)
                .setHttpManager(new OkGoUpdateHttpUtil())
                .setUpdateUrl("www.baidu.com")
                .setPost(true)
                .setParams(params)
                .hideDialogOnDownloading(false)
                .setTopPic(R.mipmap.top_8)
                .setThemeColor(0xFFFFAC5D)
                .build()
                .checkNewApp(new UpdateCallback() {
                    /**
                     * 不解析返回的json，用已获取的版本信息生成更新数据
                     *
                     * @param json 服务器返回的json
                     * @return UpdateAppBean
                     */
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        // The bean is returned even if building it fails, and in that case it
                        // keeps its default fields.
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        try {
                            // Starts at "No", so only the branch below can offer an update.
                            String mUpdate = "No";//Yes,No
                            String mVersionName = versionName;//1.0.1（版本名称）
                            String mPath = path;
                            String mRemark = remark;
                            boolean mIsMust = false;
                            //获取当前版本号
                            int verCode = Integer.parseInt(AppUtils.getVerCode(mContext));
                            // isMust 2 blocks the update whatever the codes are; otherwise "Yes"
                            // is set only when the server code is higher. For example, isMust 1
                            // with server 12 and local 10 gives a forced update, isMust 2 with
                            // server 12 gives "No", and isMust 0 with both codes at 10 gives "No".
                            if (isMust == 2) {
                                mUpdate = "No";
                            } else if (versionCode > verCode) {
                                mUpdate = "Yes";
                            }

                            // Values other than 0 and 1 leave the update optional.
                            if (isMust == 0) {
                                mIsMust = false;
                            } else if (isMust == 1) {
                                mIsMust = true;
                            }


                            // The manager uses this bean to choose between hasNewApp and noNewApp.
                            updateAppBean
                                    .setUpdate(mUpdate)
                                    .setNewVersion(mVersionName)
                                    .setApkFileUrl(mPath)
                                    .setUpdateLog(mRemark)
                                    .setConstraint(mIsMust);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return updateAppBean;
                    }

                    /**
                     * 有新版本
                     *
                     * @param updateApp        新版本信息
                     * @param updateAppManager app更新管理器
                     */
                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // Opens the library's update dialog, which shows the version name and log
                        // and downloads from the path.
                        updateAppManager.showDialogFragment();
                    }

                    /**
                     * 网路请求之前
                     */
                    @Override
                    public void onBefore() {
                    }

                    /**
                     * 网路请求之后
                     */
                    @Override
                    public void onAfter() {
                    }

                    /**
                     * 没有新版本
                     */
                    @Override
                    public void noNewApp() {
                    }
                });
    }
}
