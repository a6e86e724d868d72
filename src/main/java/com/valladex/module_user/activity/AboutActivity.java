/*
 * Shows the installed version on the about screen, asks the server for the latest version info,
 * and offers an in-app update when the server's version code is higher. initData starts the
 * request. onClientVersionRelatedInfo stores the reply in mRClientVersionRelatedInfo and shows or
 * hides the update button. Tapping that button reads the stored reply and passes its fields to
 * updateDiy, which builds an update manager and shows its dialog. The click path depends on the
 * stored reply, so it needs the version info to have arrived first.
 */
package com.valladex.module_user.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valladex.module_base.base.BaseActivity;
import com.valladex.module_base.bean.RClientVersionRelatedInfo;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.OkGoUpdateHttpUtil;
import com.valladex.module_base.util.AppUtils;
import com.valladex.module_base.util.LogUtil;
import com.valladex.module_user.R;
import com.valladex.module_user.presenter.AboutPresenter;
import com.valladex.module_user.view.AboutView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/user/about")
public class AboutActivity extends BaseActivity<AboutPresenter> implements AboutView, View.OnClickListener {

    private QMUITopBar mQMUITopBar;
    private TextView mTvVersion;
    private TextView mTvUpdate;


    /**
     * Holds the latest version info from the server; onClientVersionRelatedInfo sets it and the
     * click handler reads it again.
     */
    private RClientVersionRelatedInfo mRClientVersionRelatedInfo;


    @Override
    protected int layoutRes() {
        return R.layout.activity_about;
    }

    @Override
    protected AboutPresenter createPresenter() {
        return new AboutPresenter(this);
    }

    @Override
    protected void initView() {
        mQMUITopBar = findViewById(R.id.top_bar);
        mTvVersion = findViewById(R.id.tv_app_version);
        mTvUpdate = findViewById(R.id.tv_update);

        mTvUpdate.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initTopBar(mQMUITopBar, "关于我们");
        mTvVersion.setText("当前版本号：" + AppUtils.getVerName(this));
        // The reply comes back later through onClientVersionRelatedInfo, not here.
        mPresenter.getClientVersionRelatedInfo(this);
    }

    @Override
    public void onRequestSuccessData(Object data) {

    }

/**
 * 版本信息*/
    @Override
    public void onClientVersionRelatedInfo(Object data) {
        // The presenter delivers a BaseResponse as Object, so it is cast back and its data kept
        // for the click handler.
        BaseResponse<RClientVersionRelatedInfo> baseResponse = (BaseResponse) data;
        mRClientVersionRelatedInfo = baseResponse.getData();
        String versionName = mRClientVersionRelatedInfo.getVersionName(); //版本号
        int versionCode = mRClientVersionRelatedInfo.getVersionCode();  //版本标识
        String myVerCode = AppUtils.getVerCode(this);
        // The installed code comes back as a String and is parsed to compare with the server's int
        // code. With server 12 and installed 10 the button is shown; with 10 and 10 it is hidden
        // and the version line is marked as latest.
        if (versionCode > Integer.parseInt(myVerCode)) {
            mTvUpdate.setVisibility(View.VISIBLE);
            mTvUpdate.setText("升级到最新版本" + versionName);
        } else {
            mTvUpdate.setVisibility(View.GONE);
            mTvVersion.setText("当前版本号：" + AppUtils.getVerName(this) + " (最新)");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_update) {
            String versionName = mRClientVersionRelatedInfo.getVersionName(); //版本号
            int versionCode = mRClientVersionRelatedInfo.getVersionCode();  //版本标识
            String path = mRClientVersionRelatedInfo.getPath();    //升级地址
            String remark = mRClientVersionRelatedInfo.getRemark();  //升级说明
            int isMust = mRClientVersionRelatedInfo.getIsMust();    //是否必须升级
            LogUtil.d("versionName：" + versionName + "\n"
                    + "versionCode：" + versionCode + "\n"
                    + "path：" + path + "\n"
                    + "remark：" + remark + "\n"
                    + "isMust：" + isMust
            );
            // Null or empty fields become empty strings, so no null reaches the update manager.
            versionName = TextUtils.isEmpty(versionName) ? "" : versionName;
            path = TextUtils.isEmpty(path) ? "" : path;
            remark = TextUtils.isEmpty(remark) ? "" : remark;
            // Without a download path no update is started, and the tap does nothing.
            if (!TextUtils.isEmpty(path)) {
                updateDiy(mContext, path, versionName, versionCode, remark, isMust);
            }
        }
    }


    /**
     * Builds an update manager whose parseJson ignores its json argument and fills the
     * UpdateAppBean from the arguments captured here. The context is cast to Activity, so it must
     * be one.
     */
    public void updateDiy(final Context context, final String path, final String versionName, final int versionCode, final String remark, final int isMust) {
        // The parameter map stays empty, so no extra fields are posted with the check.
        Map<String, String> params = new HashMap<String, String>();
        new UpdateAppManager
                .Builder()
                //必须设置，当前Activity
                .setActivity((Activity) context)
                .setHttpManager(new OkGoUpdateHttpUtil())
                //必须设置，更新地址
                .setUpdateUrl("www.baidu.com")
                //以下设置，都是可选
                //设置请求方式，默认get
                .setPost(true)
                //不同的用户身份，有不同的请求参数，可以根据后台需求，动态变化
                .setParams(params)
                .hideDialogOnDownloading(false)
                //设置头部，不设置显示默认的图片
                .setTopPic(R.mipmap.top_8)
                //为按钮，进度条设置颜色
                .setThemeColor(0xffffac5d)
                .build()
                .checkNewApp(new UpdateCallback() {
                    /**
                     * 解析json,自定义协议
                     */
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        try {
                            String mUpdate = "No";
                            int verCode = Integer.parseInt(AppUtils.getVerCode(mContext));
                            // isMust 2 always means no update. Otherwise an update is offered only
                            // when versionCode is above the installed code, so 12 against 10 gives
                            // Yes and 10 against 10 stays No.
                            if (isMust == 2) {
                                mUpdate = "No";
                            } else {
                                if (versionCode > verCode) {
                                    mUpdate = "Yes";
                                }
                            }
                            // Only isMust 1 makes the update forced; any other value leaves it
                            // optional.
                            boolean mIsMust = isMust == 1;
                            updateAppBean
                                    //（必须）是否更新Yes,No
                                    .setUpdate(mUpdate)
                                    //（必须）新版本号，
                                    .setNewVersion(versionName)
                                    //（必须）下载地址
                                    .setApkFileUrl(path)
                                    //（必须）更新内容
                                    .setUpdateLog(remark)
                                    //是否强制更新，可以不设置
                                    .setConstraint(mIsMust);
                        } catch (Exception e) {
                            // If reading or parsing the installed code fails, the exception is
                            // printed and the bean is returned without its fields set.
                            e.printStackTrace();
                        }

                        return updateAppBean;
                    }

                    //如果使用onBefore和onAfter后，需要自己手动处理dialog
                    @Override
                    public void onBefore() {
                    }

                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void noNewApp() {

                    }

                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // Opens the update dialog for the bean built in parseJson, while noNewApp
                        // leaves the screen unchanged.
                        updateAppManager.showDialogFragment();

                    }

                });
    }

}
