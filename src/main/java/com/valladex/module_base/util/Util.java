/*
 * Encodes a bitmap as PNG bytes at quality 100, and can recycle the bitmap afterwards.
 */
package com.valladex.module_base.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享用：图片转成字节（如分享的缩略图）
 */
public class Util {

    /**
     * @param needRecycle 转完后是否回收 bmp
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling comes only after compress, because a recycled bitmap can no longer be
            // encoded.
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
