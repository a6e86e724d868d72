// Stand-in for update-app's UpdateAppManager (update-app is not served): checks through the app's HttpManager and offers the update in a plain AlertDialog.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {
    private final Activity mActivity;
    private final HttpManager mHttpManager;
    private final String mUpdateUrl;
    private final boolean mPost;
    private final Map<String, String> mParams;
    private final boolean mHideDialog;
    private final int mTopPic;
    private final int mThemeColor;
    private UpdateAppBean mUpdateApp;

    private UpdateAppManager(Builder builder) {
        mActivity = builder.activity;
        mHttpManager = builder.httpManager;
        mUpdateUrl = builder.updateUrl;
        mPost = builder.post;
        mParams = builder.params != null ? builder.params : new HashMap<String, String>();
        mHideDialog = builder.hideDialog;
        mTopPic = builder.topPic;
        mThemeColor = builder.themeColor;
    }

    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        HttpManager.Callback answer = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                callback.onAfter();
                mUpdateApp = callback.parseJson(result);
                if (mUpdateApp != null && mUpdateApp.isUpdate()) {
                    callback.hasNewApp(mUpdateApp, UpdateAppManager.this);
                } else {
                    callback.noNewApp();
                }
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
                callback.noNewApp();
            }
        };
        if (mPost) {
            mHttpManager.asyncPost(mUpdateUrl, mParams, answer);
        } else {
            mHttpManager.asyncGet(mUpdateUrl, mParams, answer);
        }
    }

    /**
     * This stub offers the update in a plain AlertDialog, where the library shows its own dialog
     * fragment.
     */
    public void showDialogFragment() {
        if (mUpdateApp == null || mActivity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle("发现新版本" + mUpdateApp.getNewVersion())
                .setMessage(mUpdateApp.getUpdateLog())
                .setCancelable(!mUpdateApp.isConstraint())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download();
                    }
                });
        if (!mUpdateApp.isConstraint()) {
            builder.setNegativeButton("取消", null);
        }
        if (mTopPic != 0) {
            ImageView top = new ImageView(mActivity);
            top.setAdjustViewBounds(true);
            top.setImageResource(mTopPic);
            builder.setView(top);
        }
        AlertDialog dialog = builder.show();
        if (mThemeColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mThemeColor);
        }
    }

    private void download() {
        File dir = mActivity.getExternalCacheDir() != null ? mActivity.getExternalCacheDir() : mActivity.getCacheDir();
        String name = Uri.parse(mUpdateApp.getApkFileUrl()).getLastPathSegment();
        final ProgressDialog progress = mHideDialog ? null : new ProgressDialog(mActivity);
        mHttpManager.download(mUpdateApp.getApkFileUrl(), dir.getAbsolutePath(), name != null ? name : "update.apk",
                new HttpManager.FileCallback() {
                    @Override
                    public void onBefore() {
                        if (progress != null) {
                            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            progress.setTitle("正在下载");
                            progress.setMax(100);
                            progress.setCancelable(false);
                            progress.show();
                        }
                    }

                    @Override
                    public void onProgress(float fraction, long total) {
                        if (progress != null) {
                            progress.setProgress((int) (fraction * 100));
                        }
                    }

                    @Override
                    public void onResponse(final File file) {
                        if (progress != null) {
                            progress.dismiss();
                        }
                        new AlertDialog.Builder(mActivity)
                                .setTitle("下载完成")
                                .setMessage("是否安装新版本" + mUpdateApp.getNewVersion() + "？")
                                .setPositiveButton("安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW)
                                                .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mActivity.startActivity(intent);
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                    }

                    @Override
                    public void onError(String error) {
                        if (progress != null) {
                            progress.dismiss();
                        }
                        Toast.makeText(mActivity, "下载失败：" + error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private boolean post;
        private Map<String, String> params;
        private boolean hideDialog;
        private int topPic;
        private int themeColor;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder hideDialogOnDownloading(boolean hide) {
            this.hideDialog = hide;
            return this;
        }

        public Builder setTopPic(int topPic) {
            this.topPic = topPic;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
