/*
 * Screen with no layout of its own (layout id 0) that reads a trace type and asks the OCR confirm
 * presenter to load a confirmation result for it. The trace type is saved in onSaveInstanceState
 * under the same "trace_type" key, so a recreated activity passes the same value to the presenter.
 */
package com.hm.iou.facecheck.authen.business.view;

import android.content.Intent;
import android.os.Bundle;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.facecheck.view.OcrConfirmView;
import com.hm.iou.facecheck.idcard.presenter.OcrConfirmPresenterImpl;

public class AuthenticationActivity extends BaseActivity<OcrConfirmPresenterImpl> implements OcrConfirmView {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    private String traceType;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        traceType = intent.getStringExtra("trace_type");
        // On recreation the saved value replaces the intent extra, so the presenter gets the value
        // that was saved.
        if(savedInstanceState != null) {
            traceType = savedInstanceState.getString("trace_type");
        }
        mPresenter.loadOcrConfirmResult(traceType);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("trace_type", traceType);
    }

    @Override
    protected OcrConfirmPresenterImpl initPresenter() {
        return new OcrConfirmPresenterImpl(this, this);
    }

}
