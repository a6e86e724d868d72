/*
 * Loads images into ImageViews with Glide 3 and saves remote images to external storage. The view
 * loaders differ only in their request chain. setTagRadiusPhoto uses a plain SimpleTarget guarded
 * by the view's tag, and savePicture copies Glide's downloaded cache file on its own thread.
 */
package com.valladex.module_base.util;

import android.content.Context;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片加载（Glide 3），加载中和失败时显示占位图
 */
public class GlideUtils {
    public static void setPhoto(Context context, int placeholder, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * 圆角由 QMUIRadiusImageView 自己绘制
     */
    public static void setRadiusPhoto(Context context, int placeholder, String url, ImageView imageView) {
        // dontAnimate skips Glide's default crossfade and sets the result directly.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).dontAnimate().into(imageView);
    }

    public static void setCommentPhoto(Context context, int placeholder, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).centerCrop().into(imageView);
    }

    public static void setCropSquarePhoto(Context context, int placeholder, String url, ImageView imageView) {
        // Same chain as setCommentPhoto.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).centerCrop().into(imageView);
    }

    /**
     * 视图的 tag 已被调用者设为 url：不用 Glide 的 ViewTarget（它自己占用 tag），
     * 图片到达时 tag 仍是这个 url 才显示，防止列表复用时错位
     */
    public static void setTagRadiusPhoto(Context context, int placeholder, final String url, final ImageView imageView) {
        // The placeholder shows at once and stays if the load fails, since this request sets no
        // error image.
        imageView.setImageResource(placeholder);
        // The no-argument SimpleTarget asks for the original size, so the full image is decoded.
        // Earlier requests for a reused view are not cancelled, which is why the tag check is
        // needed.
        Glide.with(context).load(url).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                if (url != null && url.equals(imageView.getTag())) {
                    imageView.setImageDrawable(resource);
                }
            }
        });
    }

    /**
     * 后台下载图片，存为 <外部存储>/valladex/fileName（闪屏页从这里读）
     */
    public static void savePicture(Context context, final String fileName, final String url) {
        // The application context keeps the thread from holding an Activity.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // get() blocks until the download finishes, hence the separate thread.
                    File cached = Glide.with(appContext).load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    File dir = new File(Environment.getExternalStorageDirectory(), "valladex");
                    dir.mkdirs();
                    try (InputStream in = new FileInputStream(cached);
                         OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                } catch (Exception e) {
                    // Every failure, such as a missing storage permission or a failed download,
                    // ends here and is only logged; the caller gets no signal.
                    LogUtil.d("savePicture failed: " + e);
                }
            }
        }).start();
    }
}
