/*
 * Navigation helpers built on Router: app-scheme links are resolved directly and any other link
 * opens the in-app web page. startWithTrack logs a page-to-page event.
 */
package com.hm.iou.base.utils;

import android.content.Context;

import com.hm.iou.router.Router;

/**
 * 页面跳转工具
 */
public class IntentUtils {

    /**
     * 记录从哪个页面去往哪个页面的埋点
     */
    public static void startWithTrack(Context context, String fromPage, String toPage) {
        // Only records the event, so "home" to "detail" logs "home_detail". It does not open a
        // page.
        AnalyticsUtils.onEvent(context, fromPage + "_" + toPage);
    }

    /**
     * 打开链接：hmiou:// 走路由，其他链接在应用内的网页页面打开
     */
    public static void openUrl(Context context, String url) {
        if (url != null && url.startsWith("hmiou://")) {
            Router.getInstance().resolve(url).navigate(context);
        } else {
            openWebUrl(context, url);
        }
    }

    /**
     * 在应用内的网页页面打开链接
     */
    public static void openWebUrl(Context context, String url) {
        Router.getInstance().resolve("hmiou://m.app.example/webview/index")
                .putExtra("url", url)
                .navigate(context);
    }
}
