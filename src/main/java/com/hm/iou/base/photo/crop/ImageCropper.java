/*
 * Center-crops a bitmap to the target aspect ratio and scales that region onto a new ARGB_8888
 * bitmap of exactly the target size. It then hands the result to the listener synchronously.
 */
package com.hm.iou.base.photo.crop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * 图片裁剪：按目标宽高比取图片中间部分，缩放到目标尺寸
 */
public class ImageCropper {

    private final Activity mActivity;
    private OnCropListener mListener;

    private ImageCropper(Activity activity) {
        mActivity = activity;
    }

    public static ImageCropper with(Activity activity) {
        return new ImageCropper(activity);
    }

    public void setOnCropListener(OnCropListener listener) {
        mListener = listener;
    }

    public ImageCropper getCropper() {
        return this;
    }

    /**
     * @param circle 是否圆形裁剪（此处只做矩形）
     */
    public void crop(Bitmap src, int width, int height, boolean circle, String tag) {
        int srcW = src.getWidth();
        int srcH = src.getHeight();
        // 按目标宽高比，取原图中间能放下的最大区域
        int cropW = srcW;
        // Long math keeps the product from overflowing int. For a 4000x3000 source and a 400x400
        // target, cropH is 4000, which is too tall, so the region becomes 3000x3000 at left 500,
        // top 0.
        int cropH = (int) ((long) srcW * height / width);
        if (cropH > srcH) {
            cropH = srcH;
            cropW = (int) ((long) srcH * width / height);
        }
        int left = (srcW - cropW) / 2;
        int top = (srcH - cropH) / 2;
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(src, new Rect(left, top, left + cropW, top + cropH), new Rect(0, 0, width, height), null);
        // If the activity is finishing, the result is dropped.
        if (mListener != null && !mActivity.isFinishing()) {
            mListener.onCropped(out, tag);
        }
    }
}
