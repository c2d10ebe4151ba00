/*
 * Gallery helpers: launch the system picker for one image, decode an image from a content Uri, and
 * compress images to JPEG files in the cache directory on the io scheduler with results on the
 * main thread. compressImages chains compressPic one path at a time, so results keep the input
 * order. A failed compression falls back to the original file, so the count always matches the
 * input.
 */
package com.hm.iou.base.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.util.List;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片选择：从相册选图，读取选中的图片
 */
public class PhotoPicker {

    /**
     * 打开相册选一张图片，结果回到fragment的onActivityResult
     */
    public static void pickPhoto(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 读取uri指向的图片
     */
    public static Bitmap getBitmap(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    public interface OnCompressListener {
        void onCompressPicSuccess(File bigFile);
    }

    /**
     * 压缩图片（边长不超过1280，JPEG质量80）到缓存目录，在主线程回调；压缩失败时回调原图文件
     */
    public static void compressPic(final Context context, final String path, final OnCompressListener listener) {
        io.reactivex.Flowable.fromCallable(new java.util.concurrent.Callable<File>() {
            @Override
            public File call() throws Exception {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // The first pass reads only the dimensions, so no pixels are allocated.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, opts);
                opts.inSampleSize = 1;
                // Doubles the sample size until the longest side fits 1280: 4000x3000 goes 1, 2, 4
                // and decodes at about 1000x750. An unreadable file reports 0 and stays at 1.
                while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > 1280) {
                    opts.inSampleSize *= 2;
                }
                opts.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
                // Each output is named by the millisecond it was written.
                File file = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
                java.io.FileOutputStream out = new java.io.FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                } finally {
                    out.close();
                }
                return file;
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        listener.onCompressPicSuccess(file);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any failure in the callable ends here, including a bitmap that could not
                        // be decoded, and the uncompressed source file is handed back.
                        throwable.printStackTrace();
                        listener.onCompressPicSuccess(new File(path));
                    }
                });
    }

    public interface PhotoPickCallback {
        void onSuccess(List<File> files);
    }

    /**
     * 依次压缩选中的多张图片，全部完成后按选择顺序在主线程回调
     */
    public static void compressImages(final Context context, final List<String> paths, final PhotoPickCallback callback) {
        compressNext(context, paths, new java.util.ArrayList<File>(), callback);
    }

    private static void compressNext(final Context context, final List<String> paths, final List<File> files, final PhotoPickCallback callback) {
        // The count of finished files is also the index of the next path. An empty list calls back
        // at once, on the caller's thread.
        if (files.size() == paths.size()) {
            callback.onSuccess(files);
            return;
        }
        // Each path starts only after the previous one reports back, so at most one compression of
        // this chain runs at a time.
        compressPic(context, paths.get(files.size()), new OnCompressListener() {
            @Override
            public void onCompressPicSuccess(File bigFile) {
                files.add(bigFile);
                compressNext(context, paths, files, callback);
            }
        });
    }

    /**
     * 图片写入文件，成功返回true
     */
    public static boolean saveBitmapToFile(File file, Bitmap bitmap, Bitmap.CompressFormat format) {
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // Quality 100 is the maximum, and the result is compress's own success flag.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            // Also covers failure to open or close the stream.
            return false;
        }
    }

    /**
     * 选图页返回的路径（文件路径或file://地址）对应的文件，不存在时返回null
     */
    public static File resolveFile(Context context, String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path.startsWith("file://") ? Uri.parse(path).getPath() : path);
        return file.exists() ? file : null;
    }
}
