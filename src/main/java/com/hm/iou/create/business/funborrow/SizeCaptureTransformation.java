/*
 * Serves as a Picasso transformation that returns the bitmap unchanged and reports its width and
 * height to a listener. The report is posted to the main thread through a handler on the main
 * looper, so the listener can update views wherever transform runs. A null bitmap or one with zero
 * width or height reports nothing.
 */
package com.hm.iou.create.business.funborrow;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.squareup.picasso.Transformation;

/**
 *  @描述： 自定义Picasso的图片转换类。bitmap返回原值，只是拿到图片的height和width
 */

public class SizeCaptureTransformation implements Transformation {

    public interface OnSizeCaptureListener {
        void onSizeCaptured(float width, float height);
    }

    /**
     * Static, so all instances share one main-thread handler.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnSizeCaptureListener sizeCallback;

    public SizeCaptureTransformation(OnSizeCaptureListener listener) {
        sizeCallback = listener;
    }

    @Override
    public Bitmap transform(final Bitmap bitmap) {
        if(bitmap != null) {
            if(bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(sizeCallback != null) {
                            sizeCallback.onSizeCaptured(bitmap.getWidth(), bitmap.getHeight());
                        }
                    }
                });
            }
        }
        return bitmap;
    }

    @Override
    public String key() {
        // The key is the current time in milliseconds, so keys from different milliseconds never
        // match and Picasso does not treat those transformations as the same.
        return "" + System.currentTimeMillis();
    }
}
