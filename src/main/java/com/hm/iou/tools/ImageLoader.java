/*
 * Wraps one shared Picasso instance for loading images into ImageViews, fetching Bitmaps and
 * prefetching. getInstance creates it lazily, so the first caller's context fixes it and later
 * contexts are ignored. Each load method builds a RequestCreator from the url, file or resource
 * and sends it to a target.
 */
package com.hm.iou.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.IOException;

/**
 * Description: 图片下载
 */
public class ImageLoader {

    private Picasso picasso;
    private static ImageLoader instance;

    private ImageLoader(Context context) {
        initPicasso(context);
    }

    /**
     * Synchronized so concurrent first calls create only one instance; keeping the application
     * context stops the singleton from holding an Activity.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 初始化Picasso实例
     *
     * @param context
     */
    private void initPicasso(Context context) {
        Picasso.Builder builder = new Picasso.Builder(context);
        picasso = builder.build();
    }


    /**
     * 加载图片，返回Bitmap
     *
     * @param url
     * @return
     */
    public Bitmap loadBitmap(String url) {
        Bitmap bmp = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                RequestCreator creator = picasso.load(url);
                // get() loads synchronously and blocks the calling thread; an empty url or an
                // IOException yields null.
                bmp = creator.get();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bmp;
    }

    /**
     * 加载图片
     *
     * @param url
     * @param target
     */
    public void load(String url, ImageView target) {
        if (!TextUtils.isEmpty(url)) {
            RequestCreator creator = picasso.load(url);
            creator.into(target);
        } else {
            // Resource 0 clears whatever image the view showed before.
            target.setImageResource(0);
        }
    }

    /**
     * 加载图片，空白或错误时显示相关图片
     *
     * @param url
     * @param target
     * @param placeHolder
     * @param error
     */
    public void loadWithPlaceholderAndError(String url, ImageView target, int placeHolder, int error) {
        if (!TextUtils.isEmpty(url)) {
            RequestCreator creator = picasso.load(url);
            creator.placeholder(placeHolder);
            creator.error(error);
            creator.into(target);
        } else {
            // An empty url goes straight to the error image, without the placeholder.
            target.setImageResource(error);
        }

    }


    /**
     * 链接的为空时,显示默认的图片
     *
     * @param url
     * @param target
     * @param res
     */
    public void loadWithPlaceholder(String url, ImageView target, int res) {
        if (!TextUtils.isEmpty(url)) {
            RequestCreator creator = picasso.load(url);
            // res serves both as the error image and as the image for an empty url; no placeholder
            // is shown while loading.
            creator.error(res);
            creator.into(target);
        } else {
            target.setImageResource(res);
        }
    }

    /**
     * 圆形，圆角头像等
     *
     * @param url
     * @param target
     * @param res
     * @param transformation
     */
    public void loadWithTransformation(String url, ImageView target, int res, Transformation transformation) {
        // Unlike the other url loaders, there is no empty-url check here; url goes to Picasso as
        // is.
        RequestCreator creator = picasso.load(url);
        creator.transform(transformation);
        creator.error(res);
        creator.into(target);
    }


    /**
     * 加载文件
     *
     * @param file
     * @param target
     */
    public void loadFile(File file, ImageView target) {
        RequestCreator creator = picasso.load(file);
        creator.into(target);
    }

    /**
     * 提前下载网络图片
     *
     * @param url
     */
    public void fetch(String url) {
        if (!TextUtils.isEmpty(url)) {
            RequestCreator creator = picasso.load(url);
            // fetch() downloads into Picasso's caches without a target, so a later load of the
            // same url can be served from cache.
            creator.fetch();
        }
    }

    /**
     * 加载资源图片
     *
     * @param resId
     * @param target
     */
    public void loadResource(int resId, ImageView target) {
        RequestCreator creator = picasso.load(resId);
        creator.into(target);
    }

}
