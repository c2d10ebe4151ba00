package com.hm.iou.base.utils;

import android.content.Context;

import com.hm.iou.router.Router;

/**
 * 页面跳转工具
 */
public class IntentUtils {

    /**
     * 在应用内的网页页面打开链接
     */
    public static void openWebUrl(Context context, String url) {
        Router.getInstance().resolve("hmiou://m.app.example/webview/index")
                .putExtra("url", url)
                .navigate(context);
    }
}
