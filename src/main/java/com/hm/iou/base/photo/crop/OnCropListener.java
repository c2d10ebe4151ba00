/*
 * Receives a cropped bitmap and the tag given when cropping started.
 */
package com.hm.iou.base.photo.crop;

import android.graphics.Bitmap;

public interface OnCropListener {

    /**
     * @param tag 发起裁剪时传入的标记
     */
    void onCropped(Bitmap bitmap, String tag);
}
