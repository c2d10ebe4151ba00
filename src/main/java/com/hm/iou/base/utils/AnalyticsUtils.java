/*
 * Thin wrapper that passes an event id straight to MobclickAgent.onEvent.
 */
package com.hm.iou.base.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 统计埋点
 */
public class AnalyticsUtils {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
