/*
 * Shows a web page for drawing a handwritten signature with the native top bar hidden. The page's
 * JavaScript calls saveSignature with a file path. That path is passed unchanged to the
 * presenter's deleteSignature, and the presenter is built with this activity as both of its
 * arguments.
 */
package com.hm.iou.signature.business.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.hm.iou.base.webview.BaseWebviewActivity;
import com.hm.iou.base.webview.WebViewJsObject;
import com.hm.iou.signature.contract.SignatureSaveView;
import com.hm.iou.signature.presenter.SignatureDeletePresenter;

public class SetHandlerSignatureActivity extends BaseWebviewActivity<SignatureDeletePresenter> implements SignatureSaveView {

    @Override
    protected WebViewJsObject createJsObject() {
        return new WebViewJsObject(mContext) {
            // The annotation is required for the page's JavaScript to be able to call this method
            // on the bridge object.
            @JavascriptInterface
            public void saveSignature(String filePath) {
                mPresenter.deleteSignature(filePath);
            }
        };
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        super.initEventAndData(savedInstanceState);
        // Runs after the base setup, so the top bar stays hidden for this screen.
        mTopBar.setVisibility(View.GONE);
    }

    @Override
    protected SignatureDeletePresenter initPresenter() {
        return new SignatureDeletePresenter(this, this);
    }
}
