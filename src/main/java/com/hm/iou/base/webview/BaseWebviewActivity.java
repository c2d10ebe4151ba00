/*
 * Base page for web content. initEventAndData builds the WebView, which subclasses may supply, and
 * enables JavaScript. It forwards page-finished and progress events to overridable hooks and adds
 * the view to the layout container when present. It optionally exposes a JS object, loads the
 * Intent's "url" and registers for EventBus. JsEvent posts arrive on the main thread as onNotify
 * calls, and the registration is undone in onDestroy.
 */
package com.hm.iou.base.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.webview.event.JsEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加载网页的页面基类：网页地址取自Intent的"url"，子类可把mHeaderView（承载网页）放进自己的布局或列表
 */
public abstract class BaseWebviewActivity<T extends BasePresenter> extends BaseActivity<T> {

    //网页地址
    protected String mSource;

    protected WebView mWebView;

    //承载网页的View
    protected View mHeaderView;

    protected com.hm.iou.uikit.HMTopBarView mTopBar;

    @Override
    protected int getLayoutId() {
        return com.hm.iou.R.layout.base_activity_webview;
    }

    /**
     * 只展示网页的页面没有presenter
     */
    @Override
    protected T initPresenter() {
        return null;
    }

    /**
     * 注入网页的js对象（名为"HMJsObject"），默认不注入
     */
    protected WebViewJsObject createJsObject() {
        return null;
    }

    /**
     * Override to return a WebView subclass, which is configured after this returns.
     */
    protected WebView createWebView() {
        return new WebView(this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mSource = getIntent().getStringExtra("url");
        mWebView = createWebView();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                BaseWebviewActivity.this.onPageFinished(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                BaseWebviewActivity.this.onProgressChanged(view, newProgress);
            }
        });
        mHeaderView = mWebView;
        mTopBar = findViewById(com.hm.iou.R.id.base_webview_topbar);
        android.view.ViewGroup container = findViewById(com.hm.iou.R.id.base_webview_container);
        // A layout without the container leaves the WebView unattached, for a subclass to place
        // it.
        if (container != null) {
            container.addView(mWebView);
        }
        WebViewJsObject jsObject = createJsObject();
        if (jsObject != null) {
            // Added before loadUrl, so the object is already present for the first page load.
            mWebView.addJavascriptInterface(jsObject, "HMJsObject");
        }
        // Without a "url" extra, nothing is loaded.
        if (mSource != null) {
            mWebView.loadUrl(mSource);
        }
        EventBus.getDefault().register(this);
    }

    /**
     * H5页面通过js通知原生
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventJsEvent(JsEvent event) {
        // Only the action is forwarded, and extraString is always null from this path.
        onNotify(event.getAction(), null);
    }

    protected void onNotify(String action, String extraString) {
    }

    protected void onPageFinished(WebView view, String url) {
    }

    protected void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register at the end of initEventAndData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
