/*
 * Hosts the scan fragment and turns its outcome into this screen's result. A decoded string goes
 * back in the launching intent under result_string with RESULT_OK, a cancel returns
 * RESULT_CANCELED, and either way the screen closes.
 */
package com.hm.iou.scancode.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.router.Router;
import com.hm.iou.scancode.QrCodeUtil;
import com.hm.iou.scancode.R;

public class ScanCodeActivity<T extends BasePresenter> extends BaseActivity<T> {

    /**
     * Handed to the fragment, which calls onSuccess after a camera or album decode and onCancel
     * when the camera fails to open or an album decode fails.
     */
    QrCodeUtil.ResultCallback resultListener = new QrCodeUtil.ResultCallback() {
        @Override
        public void onSuccess(String content) {
            Intent intent = getIntent();
            // 首页扫一扫（show_scan_code）直接打开扫到的内容：网址用应用的网页打开，应用链接交给路由
            if ("show_scan_code".equals(intent.getStringExtra("show_type"))) {
                (content.startsWith("http") ? Router.getInstance().resolve("hmiou://m.54jietiao.com/webview/index").putExtra("url", content)
                        : Router.getInstance().resolve(content)).navigate(ScanCodeActivity.this);
            }
            // The result is set even after navigating, so a caller waiting on this screen still
            // receives the scanned text.
            intent.putExtra("result_string", content);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @Override
        public void onCancel() {
            setResult(Activity.RESULT_CANCELED, getIntent());
            finish();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.scancode_activity__scan_code;
    }

    @Override
    protected T initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        // The listener is set before the commit, so it is already in place when the fragment
        // starts scanning in onStart.
        ScanCodeFragment fragment = new ScanCodeFragment<>();
        fragment.setListener(resultListener);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_content, fragment);
        transaction.commit();
    }
}
