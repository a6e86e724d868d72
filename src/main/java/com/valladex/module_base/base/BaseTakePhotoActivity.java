/*
 * Activity base that adds TakePhoto capture, gallery and multi-pick: the library instance is
 * created lazily with compression, and the Activity forwards onCreate, onSaveInstanceState and
 * onActivityResult to it, so results arrive through the TakeResultListener methods, which by
 * default only log.
 */
package com.valladex.module_base.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;
import com.valladex.module_base.util.LogUtil;

import java.io.File;

/**
 * 拍照或从相册选图的 Activity 基类，结果经 takeSuccess / takeFail 回调（图片压缩后给出）
 */
public abstract class BaseTakePhotoActivity<P extends BasePresenter> extends BaseActivity<P> implements TakePhoto.TakeResultListener {
    private TakePhoto mTakePhoto;

    private TakePhoto getTakePhoto() {
        if (mTakePhoto == null) {
            mTakePhoto = new TakePhotoImpl(this, this);
            // Compresses each picked image to at most 200 * 1024 = 204800 bytes, with a max pixel
            // setting of 800.
            mTakePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(200 * 1024).setMaxPixel(800).create(), false);
        }
        return mTakePhoto;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate because BaseActivity.onCreate calls initView and initData, so
        // TakePhoto has restored its state before subclass code runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forward, camera and gallery results never reach takeSuccess or takeFail.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 拍照；uri 为空时存到缓存目录的新文件（经 FileProvider 交给相机）
     */
    protected void takePhotoByPick(Uri uri) {
        if (uri == null) {
            // The millisecond timestamp gives each capture a new file, photo_<millis>.jpg.
            File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            // The authority is the package name plus ".fileprovider" and must match a provider
            // declared in the manifest, or getUriForFile fails.
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        }
        getTakePhoto().onPickFromCapture(uri);
    }

    protected void takePhotoByGallery(Uri uri) {
        getTakePhoto().onPickFromGallery();
    }

    protected void takePhotoByPickNoCrop(Uri uri) {
        takePhotoByPick(uri);
    }

    protected void takePhotoByGalleryNoCrop(int limit) {
        // Lets the user select up to limit images at once.
        getTakePhoto().onPickMultiple(limit);
    }

    @Override
    public void takeSuccess(TResult result) {
        LogUtil.d("takeSuccess: " + result.getImages().size());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        LogUtil.d("takeFail: " + msg);
    }

    @Override
    public void takeCancel() {
        LogUtil.d("takeCancel");
    }
}
