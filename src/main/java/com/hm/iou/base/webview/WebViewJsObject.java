/*
 * Base for objects injected into a web page, giving subclasses the Context passed at construction.
 */
package com.hm.iou.base.webview;

import android.content.Context;

/**
 * 注入网页的js对象基类：子类用 @JavascriptInterface 标注供网页调用的方法
 */
public class WebViewJsObject {

    protected Context mContext;

    public WebViewJsObject(Context context) {
        mContext = context;
    }
}
