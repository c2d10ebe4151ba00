/*
 * Fallback page for router paths that have no target: one centered text view, built in code
 * without a layout file, shows the not-found string.
 */
package com.hm.iou.router;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 路由地址找不到对应页面时打开的页面
 */
public class PageNotFoundActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.rt_page_not_found);
        setContentView(textView);
    }
}
