/*
 * Recovers the login password through a bound email. The user types an email and requests a code,
 * then submits the email and the code. The shared FindPsdPresenterImpl does the requests and can
 * call startCountDown on this screen. The phone number comes from the "mobile" intent extra in
 * initEventAndData and goes unchanged into every presenter call.
 */
package com.hm.iou.loginmodule.business.password.view;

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
import com.hm.iou.loginmodule.business.password.FindPsdView;
import com.hm.iou.loginmodule.business.password.impl.FindPsdPresenterImpl;
import com.hm.iou.uikit.ClearEditText;
import com.hm.iou.uikit.HMCountDownTextView;
import com.hm.iou.uikit.HMTopBarView;

/**
 * 找回登录密码：通过绑定的邮箱
 */
public class FindByEmailActivity extends BaseActivity<FindPsdPresenterImpl> implements FindPsdView {

    @BindView(R2.id.topBar)
    HMTopBarView mTopBar;
    @BindView(R2.id.et_email)
    ClearEditText mEtEmail;
    @BindView(R2.id.et_email_code)
    EditText mEtEmailCode;
    @BindView(R2.id.tv_get_email_code)
    HMCountDownTextView mTvGetEmailCode;
    @BindView(R2.id.btn_find)
    Button mBtnFind;

    private String mMobile;

    @Override
    protected int getLayoutId() {
        return R.layout.loginmodule_activity_find_by_email;
    }

    @Override
    protected FindPsdPresenterImpl initPresenter() {
        return new FindPsdPresenterImpl(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // This is null when the launching Intent has no "mobile" extra, and it is still forwarded
        // to the presenter as is.
        mMobile = getIntent().getStringExtra("mobile");
    }

    /**
     * Both buttons share one handler. The email check runs first for either button, so requesting
     * a code and submitting both stop on an empty email.
     */
    @OnClick({R2.id.tv_get_email_code, R2.id.btn_find})
    void onClick(View view) {
        String email = mEtEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            toastMessage(R.string.loginmodule_psd_input_email);
            return;
        }
        // Getting a code needs only the email. The code field is read only when the find button is
        // tapped.
        if (view.getId() == R.id.tv_get_email_code) {
            mPresenter.sendEmailCode(mMobile, email);
            return;
        }
        String code = mEtEmailCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            toastMessage(R.string.loginmodule_psd_input_code);
            return;
        }
        mPresenter.checkEmailCode(mMobile, email, code);
    }

    @Override
    public void startCountDown() {
        mTvGetEmailCode.startCountDown();
    }

    /**
     * Left empty: the email code sits in a plain EditText that this screen never clears.
     */
    @Override
    public void clearInputCode() {
    }
}
