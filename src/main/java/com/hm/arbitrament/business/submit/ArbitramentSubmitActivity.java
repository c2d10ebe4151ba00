/*
 * Previews an arbitration application document and takes the user through SMS verification to
 * paying the fee. Each step is chained through the presenter: loadDocUrl leads to showDocPreview,
 * and the bottom bar calls requestVerifyCode. onVerifyCodeSent opens a dialog whose confirm button
 * calls verifySmsCode. onSmsCodeVerified then calls payArbFee with the stored arbitration number
 * and the verified code.
 */
package com.hm.arbitrament.business.submit;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.hm.arbitrament.R;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.uikit.HMBottomBarView;

import butterknife.BindView;

/**
 * 仲裁申请书预览，短信验证后支付仲裁费提交
 */
public class ArbitramentSubmitActivity extends BaseActivity<ArbitramentSubmitPresenterImpl> implements ArbitramentSubmitView {

    /**
     * Intent extra key for the arbitration number; ArbitramentIndexPresenter sets it when routing
     * here.
     */
    public static final String EXTRA_KEY_ARB_NO = "arb_no";

    @BindView(R.id.statusbar_placeholder)
    View mViewStatusBarPlaceHolder;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.bottomBar)
    HMBottomBarView mBottomBarView;

    private String mArbNo;

    @Override
    protected int getLayoutId() {
        return R.layout.arbitrament_activity_submit;
    }

    @Override
    protected ArbitramentSubmitPresenterImpl initPresenter() {
        return new ArbitramentSubmitPresenterImpl(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mArbNo = getIntent().getStringExtra(EXTRA_KEY_ARB_NO);
        mBottomBarView.setOnTitleClickListener(() -> mPresenter.requestVerifyCode());
        mPresenter.loadDocUrl(mArbNo);
    }

    @Override
    public void showDocPreview(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void onVerifyCodeSent() {
        // A new numeric-only input is built for each dialog, so no earlier code carries over. The
        // typed text is trimmed when confirm is tapped, and cancel only dismisses the dialog.
        final EditText etCode = new EditText(this);
        etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        etCode.setHint(R.string.arbitrament_input_sms_code);
        new AlertDialog.Builder(this)
                .setTitle(R.string.arbitrament_sms_code_sent)
                .setView(etCode)
                .setPositiveButton(R.string.arbitrament_confirm, (dialog, which) -> mPresenter.verifySmsCode(etCode.getText().toString().trim()))
                .setNegativeButton(R.string.arbitrament_cancel, null)
                .show();
    }

    @Override
    public void onSmsCodeVerified(String smsCode) {
        // The code passed here is the one the presenter verified, paired with the number read when
        // the page opened.
        mPresenter.payArbFee(mArbNo, smsCode);
    }
}
