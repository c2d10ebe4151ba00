/*
 * Final recovery step. It takes a new password and sends it with the verification details that the
 * previous screen put in the intent. Every value is read from the intent at click time: "type"
 * defaults to 0, and "mobile", "email", "code" and "sn" are null when absent.
 */
package com.hm.iou.loginmodule.business.password.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.loginmodule.R;
import com.hm.iou.loginmodule.R2;
import com.hm.iou.loginmodule.business.password.FindPsdView;
import com.hm.iou.loginmodule.business.password.impl.FindPsdPresenterImpl;
import com.hm.iou.uikit.ShowHidePasswordEditText;

/**
 * 重置登录密码（短信、邮箱或刷脸校验通过后进入）
 */
public class ResetLoginPsdActivity extends BaseActivity<FindPsdPresenterImpl> implements FindPsdView {

    @BindView(R2.id.et_psd)
    ShowHidePasswordEditText mEtPsd;
    @BindView(R2.id.btn_ok)
    Button mBtnOk;

    @Override
    protected int getLayoutId() {
        return R.layout.loginmodule_activity_reset_login_psd;
    }

    @Override
    protected FindPsdPresenterImpl initPresenter() {
        return new FindPsdPresenterImpl(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }

    @OnClick(R2.id.btn_ok)
    void onClick(View view) {
        String psd = mEtPsd.getText().toString();
        // Only emptiness is checked. The password is not trimmed, so spaces count as characters.
        if (TextUtils.isEmpty(psd)) {
            toastMessage(R.string.loginmodule_psd_input_new_psd);
            return;
        }
        // All five extras are passed every time, whichever verification route led to this screen.
        mPresenter.resetPsd(getIntent().getIntExtra("type", 0), getIntent().getStringExtra("mobile"),
                getIntent().getStringExtra("email"), getIntent().getStringExtra("code"),
                getIntent().getStringExtra("sn"), psd);
    }

    @Override
    public void startCountDown() {
    }

    @Override
    public void clearInputCode() {
    }
}
