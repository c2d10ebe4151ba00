/*
 * Share module entry point, called with a Context at startup.
 */
package com.hm.iou.socialshare;

import android.content.Context;

/**
 * 分享模块
 */
public class SocialShareModule {

    public void attach(Context context) {
        // 分享模块没有启动时需要初始化的内容
    }
}
