/*
 * Shows a web page filling the whole fragment: newInstance stores only the URL in the arguments
 * bundle, and onCreateView builds a bare WebView on the host activity and loads that URL into it.
 */
package com.hm.iou.base.webview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * 加载网页的Fragment
 */
public class WebViewFragment extends Fragment {

    private static final String EXTRA_KEY_URL = "url";

    /**
     * @param title        标题（此处不显示）
     * @param url          网页地址
     * @param showTitleBar 是否显示标题栏（此处不显示）
     */
    public static WebViewFragment newInstance(String title, String url, boolean showTitleBar) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // The URL is read back from the arguments, so the fragment must be created through
        // newInstance for this lookup to find it.
        webView.loadUrl(getArguments().getString(EXTRA_KEY_URL));
        return webView;
    }
}
