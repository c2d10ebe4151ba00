/*
 * Entry point of the news module; each attach call creates a new NewsBizAppLike and initialises it
 * with the given context.
 */
package com.hm.iou.news;

import android.content.Context;

/**
 * 新闻模块
 */
public class NewsModule {

    public void attach(Context context) {
        //初始化NewsBizAppLike，并注册左侧菜单红点事件
        new NewsBizAppLike().init(context);
    }
}
