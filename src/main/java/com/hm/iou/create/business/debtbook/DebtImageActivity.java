/*
 * Extends the image gallery with a cover mode, turned on when the intent's action_type is 1. In
 * that mode the action label says whether the current page is already the cover, which is page
 * cover_index. Tapping the action loads that page's image off the main thread and crops it to a
 * 16:9 box. The crop is saved as a JPEG in the disk cache, and its path and the source path go
 * back as the result before the page closes. With any other action type the listeners are not
 * added.
 */
package com.hm.iou.create.business.debtbook;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.hm.iou.base.ImageGalleryActivity;
import com.hm.iou.base.file.FileUtils;
import com.hm.iou.base.photo.PhotoPicker;
import com.hm.iou.base.photo.crop.ImageCropper;
import com.hm.iou.base.photo.crop.OnCropListener;
import com.hm.iou.tools.DensityUtil;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class DebtImageActivity extends ImageGalleryActivity {
    /**
     * Read from the intent; 1 is the only value that changes behaviour.
     */
    private int actionType;
    /**
     * Defaults to -1, which matches no page, so every page then shows the set-as-cover label.
     */
    private int coverIndex;

    private void cropCoverImage(final String srcPath) {
        // Picasso's get() blocks, so loading runs on the io scheduler and the crop starts back on
        // the main thread.
        io.reactivex.Flowable.just(srcPath)
                .map(new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String url) throws Exception {
                        return Picasso.with(mContext).load(url).get();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) throws Exception {
                // The crop box is the screen width minus 24dp, at 16:9. For example, a 1080px-wide
                // screen at density 3 gives 1080 - 72 = 1008 by 1008 * 9 / 16 = 567.
                int targetWidth = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(DebtImageActivity.this, 24.0F);
                int targetHeight = targetWidth * 9 / 16;
                ImageCropper crop = ImageCropper.with(DebtImageActivity.this);
                crop.setOnCropListener(new OnCropListener() {
                    @Override
                    public void onCropped(Bitmap croppedBitmap, String s) {
                        // The file is named by the current time in milliseconds, so each crop
                        // writes a new file instead of overwriting an earlier one.
                        File file = new File(FileUtils.getDiskCacheDir(mContext)
                                + File.separator + System.currentTimeMillis() + ".jpg");
                        if (PhotoPicker.saveBitmapToFile(file, croppedBitmap, Bitmap.CompressFormat.JPEG)) {
                            Intent intent = new Intent();
                            // The caller gets the cropped file and the source it came from, under
                            // "crop_file" and "src_file".
                            intent.putExtra("crop_file", file.getAbsolutePath());
                            intent.putExtra("src_file", srcPath);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // If saving fails, the page stays open and no result is set.
                            toastErrorMessage("裁剪图片出错");
                        }
                    }
                });
                crop.getCropper().crop(bitmap, targetWidth, targetHeight, false, "crop");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Load failures are only printed; no result is set and the page stays open.
                throwable.printStackTrace();
            }
        });


    }

    @Override
    protected void initEventAndData(Bundle bundle) {
        super.initEventAndData(bundle);
        actionType = getIntent().getIntExtra("action_type", 0);
        coverIndex = getIntent().getIntExtra("cover_index", -1);
        if (actionType == 1) { // cover mode: the action button sets or crops the cover image
            mExtraLayout.setVisibility(View.GONE);
            // Sets the label for the page shown when the gallery opens; the listener below keeps
            // it current while swiping.
            mActionText.setText(mCurrentIndex == coverIndex ? "剪切封面" : "设为封面");
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageSelected(int arg0) {
                    mActionText.setText(arg0 == coverIndex ? "剪切封面" : "设为封面");
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
            mActionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks bounds before indexing, because mImageUrls may be null or shorter
                    // than the current index.
                    if (mImageUrls != null && mCurrentIndex < mImageUrls.length) {
                        cropCoverImage(mImageUrls[mCurrentIndex]);
                    }
                }
            });
        }
    }
}
