/*
 * Reads and refreshes the cached real-name authentication settings in the "sysconfig" preferences.
 * These are the channel and the photo-taking way, both fetched by cacheAuthWay.
 */
package com.hm.iou.base.utils;

import android.content.Context;

import com.hm.iou.base.comm.AuthWayResBean;
import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.tools.PreferenceUtils;

/**
 * 实名认证渠道
 */
public class RealnameChannelUtils {

    //LinkFace 实名认证渠道
    private static final int CHANNEL_LINK_FACE = 1;

    /**
     * 缓存的实名认证渠道不是 LinkFace 时返回true
     */
    public static boolean isNotLinkFaceChannel(Context context) {
        // Any stored value other than CHANNEL_LINK_FACE (1) counts as true, including whatever
        // getInt yields for a missing key.
        return PreferenceUtils.getInt(context, "sysconfig", "realname_channel") != CHANNEL_LINK_FACE;
    }

    /**
     * 获取并缓存实名认证方式
     */
    public static void cacheAuthWay(Context context) {
        // The application context is captured so the async callback holds no page. Values are
        // written only on success, so an error or empty data keeps the old cache.
        final Context appContext = context.getApplicationContext();
        ShareReporter.getAuthWay()
                .compose(RxSchedulers.<AuthWayResBean>applySchedulers())
                .subscribe(authWay -> {
                    PreferenceUtils.putValue(appContext, "sysconfig", "realname_channel", authWay.getAuthChannel());
                    PreferenceUtils.putValue(appContext, "sysconfig", "realname_ocr_way", authWay.getTakePhotosWay());
                }, throwable -> {
                });
    }
}
