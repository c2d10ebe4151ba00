/*
 * Static helpers that open pages through the shared Router: either a url taken from a message, or
 * the detail page of one contract with its id passed as the iou_id extra.
 */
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
        // A null url returns without navigating; an empty string is still handed to the router.
        if (url == null) {
            return;
        }
        Router.getInstance().resolve(url).navigate(context);
    }

    /**
     * 打开借条详情
     */
    public static void toContractDetail(Context context, String contractId) {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/elec_borrow_detail")
                .putExtra("iou_id", contractId)
                .navigate(context);
    }
}
