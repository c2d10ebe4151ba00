package com.hm.iou.msg;

import android.content.Context;

import com.hm.iou.router.Router;

/**
 * 消息模块的页面跳转
 */
public class MsgRouter {

    /**
     * 打开消息里的跳转地址
     */
    public static void navigate(Context context, String url) {
        Router.getInstance().resolve(url).navigate(context);
    }
}
