/*
 * Decodes a chosen photo and crops it to a requested size through ImageCropper. It first shrinks
 * the target so its height is at most the builder's maxHeight. The cropped bitmap goes to the
 * callback together with the original path. Cropping runs synchronously, so the callback must be
 * set before startCrop.
 */
package com.hm.iou.base.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.hm.iou.base.photo.crop.ImageCropper;
import com.hm.iou.base.photo.crop.OnCropListener;

/**
 * 选好的图片按给定宽高裁剪，宽高不超过maxHeight
 */
public class PhotoPicker3 {

    private final Activity mActivity;
    private final int mMaxHeight;
    private PhotoPickCallback mCallback;

    private PhotoPicker3(PhotoPickerBuilder builder) {
        mActivity = builder.activity;
        mMaxHeight = builder.maxHeight;
    }

    public void setCallback(PhotoPickCallback callback) {
        mCallback = callback;
    }

    public void startCrop(final String photoPath, int width, int height, boolean circle, String tag) {
        // Keeps the aspect ratio: width 800 and height 1600 with maxHeight 800 become 400 x 800. A
        // maxHeight of 0, the builder default, means no limit.
        if (mMaxHeight > 0 && height > mMaxHeight) {
            width = width * mMaxHeight / height;
            height = mMaxHeight;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
        // An undecodable file ends here and no callback is made.
        if (bitmap == null) {
            return;
        }
        ImageCropper cropper = ImageCropper.with(mActivity);
        cropper.setOnCropListener(new OnCropListener() {
            @Override
            public void onCropped(Bitmap cropped, String t) {
                if (mCallback != null) {
                    // The tag given to the cropper is not passed on, and callers get the photo
                    // path instead.
                    mCallback.onPhotoPicked(cropped, photoPath);
                }
            }
        });
        cropper.crop(bitmap, width, height, circle, tag);
    }

    public interface PhotoPickCallback {
        void onPhotoPicked(Bitmap bitmap, String photoPath);
    }

    public static class PhotoPickerBuilder {
        private final Activity activity;
        private int maxHeight;

        private PhotoPickerBuilder(Activity activity) {
            this.activity = activity;
        }

        public static PhotoPickerBuilder with(Activity activity) {
            return new PhotoPickerBuilder(activity);
        }

        public PhotoPickerBuilder setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public PhotoPicker3 build() {
            return new PhotoPicker3(this);
        }
    }
}
