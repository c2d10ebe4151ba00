/*
 * Binds an email to the account. The get-code button and the bind button share one click handler
 * that first checks the email. It then either asks the presenter to send a code or, when a code
 * has been entered, asks it to bind the email. The presenter calls startCountDown back once the
 * code is sent.
 */
package com.hm.iou.loginmodule.business.email;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.loginmodule.R;
import com.hm.iou.loginmodule.R2;
import com.hm.iou.tools.StringUtils;
import com.hm.iou.uikit.ClearEditText;
import com.hm.iou.uikit.HMCountDownTextView;
import com.hm.iou.uikit.HMTopBarView;

/**
 * 绑定邮箱
 */
public class BindEmailActivity extends BaseActivity<BindEmailPresenterImpl> implements BindEmailView {

    @BindView(R2.id.top_bar)
    HMTopBarView mTopBar;
    @BindView(R2.id.et_email)
    ClearEditText mEtEmail;
    @BindView(R2.id.et_email_code)
    EditText mEtEmailCode;
    @BindView(R2.id.tv_get_email_code)
    HMCountDownTextView mTvGetEmailCode;
    @BindView(R2.id.btn_bind_email)
    Button mBtnBindEmail;

    @Override
    protected int getLayoutId() {
        return R.layout.loginmodule_activity_bind_email;
    }

    @Override
    protected BindEmailPresenterImpl initPresenter() {
        return new BindEmailPresenterImpl(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }

    @Override
    public void startCountDown() {
        mTvGetEmailCode.startCountDown();
    }

    @OnClick({R2.id.tv_get_email_code, R2.id.btn_bind_email})
    void onClick(View view) {
        String email = mEtEmail.getText().toString().trim();
        if (!StringUtils.matchesRegex(email, "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]+$")) {
            toastMessage(R.string.loginmodule_email_error);
            return;
        }
        // Runtime ids come from R; R2 is used only in the ButterKnife annotations.
        if (view.getId() == R.id.tv_get_email_code) {
            mPresenter.sendEmailCode(email);
            return;
        }
        String code = mEtEmailCode.getText().toString().trim();
        // The code is trimmed, so a code of spaces only is rejected.
        if (TextUtils.isEmpty(code)) {
            toastMessage(R.string.loginmodule_input_email_code);
            return;
        }
        mPresenter.bindEmail(email, code);
    }
}
