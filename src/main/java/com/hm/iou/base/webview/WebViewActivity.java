/*
 * Generic web page that, after the base setup, applies the optional "title" and "showtitlebar"
 * Intent extras to the top bar.
 */
package com.hm.iou.base.webview;

import android.os.Bundle;

import com.hm.iou.base.mvp.BasePresenter;

/**
 * 通用网页页面（路由 webview/index、webview/fullscreen）：加载Intent里的"url"，有"title"时显示在标题栏，
 * "showtitlebar"为"false"时不显示标题栏
 */
public class WebViewActivity extends BaseWebviewActivity<BasePresenter> {

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Must run first, because it looks up mTopBar, which the lines below need.
        super.initEventAndData(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (title != null && mTopBar != null) {
            mTopBar.setTitle(title);
        }
        // Only the exact string "false" hides the bar, and a missing extra keeps it.
        if ("false".equals(getIntent().getStringExtra("showtitlebar")) && mTopBar != null) {
            mTopBar.setVisibility(android.view.View.GONE);
        }
    }
}
