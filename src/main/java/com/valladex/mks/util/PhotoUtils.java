/*
 * Encodes a bitmap as JPEG at quality 90 into an in-memory buffer and returns the resulting bytes.
 */
package com.valladex.mks.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片转字节：JPEG（质量 90），上传头像前用
 */
public class PhotoUtils {
    public static byte[] WeChatBitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
