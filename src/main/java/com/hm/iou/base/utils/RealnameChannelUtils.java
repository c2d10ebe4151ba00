package com.hm.iou.base.utils;

import android.content.Context;

import com.hm.iou.base.comm.AuthWayResBean;
import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.tools.PreferenceUtils;

/**
 * 实名认证渠道
 */
public class RealnameChannelUtils {

    /**
     * 获取并缓存实名认证方式
     */
    public static void cacheAuthWay(Context context) {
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
