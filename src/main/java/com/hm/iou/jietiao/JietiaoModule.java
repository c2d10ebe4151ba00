/*
 * Entry hook for the jietiao module: attach hands the Context to a new JietiaoAppLike and calls
 * its init.
 */
package com.hm.iou.jietiao;

import android.content.Context;

/**
 * 借条单模块
 */
public class JietiaoModule {

    public void attach(Context context) {
        //初始化JietiaoAppLike，并注册退出登录、左侧菜单红点事件
        new JietiaoAppLike().init(context);
    }
}
