/*
 * Turns the custom data of a tapped push into navigation: a url field is opened through the
 * router, and anything else opens the home page.
 */
package com.hm.iou.push;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.router.Router;

import org.json.JSONObject;

/**
 * 推送点击的分发：打开推送数据里的路由地址
 */
public class PushDispatcher {

    /**
     * 打开首页
     */
    public static void openAppHome(Context context) {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/main/index").navigate(context);
    }

    /**
     * 解析推送的自定义数据（json），跳转到其中的url，没有url时打开首页
     */
    public static void dispatchPushData(Context context, String data) {
        String url = null;
        try {
            // A missing field and unparseable data both end in the home-page branch below.
            url = new JSONObject(data).optString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(url)) {
            openAppHome(context);
            return;
        }
        Router.getInstance().resolve(url).navigate(context);
    }
}
