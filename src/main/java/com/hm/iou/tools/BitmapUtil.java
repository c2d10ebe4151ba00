/*
 * Decodes base64 text into a Bitmap in two steps and reports any failure as null.
 */
package com.hm.iou.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Bitmap 工具
 */
public class BitmapUtil {

    /**
     * base64 图片数据转为 Bitmap，数据为空或无法解码时返回null
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        if (base64Data == null || base64Data.isEmpty()) {
            return null;
        }
        byte[] bytes;
        try {
            bytes = Base64.decode(base64Data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        // decodeByteArray returns null when the bytes are not a supported image, which covers
        // valid base64 holding non-image data.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
