/*
 * Registers the phone number received in the "mobile" extra. The user requests an SMS or voice
 * code, enters it with a password, and register then logs in on success. The number cannot be
 * edited here: tapping it closes the page so the previous screen can take a new one. The presenter
 * calls startCountDown after a code is sent.
 */
package com.hm.iou.loginmodule.business.register.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.loginmodule.R;
import com.hm.iou.loginmodule.R2;
import com.hm.iou.loginmodule.business.register.RegisterView;
import com.hm.iou.loginmodule.business.register.impl.RegisterPresenterImpl;
import com.hm.iou.uikit.HMCountDownTextView;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.ShowHidePasswordEditText;

/**
 * 使用手机号注册
 */
public class RegisterByMobileActivity extends BaseActivity<RegisterPresenterImpl> implements RegisterView {

    @BindView(R2.id.top_bar)
    HMTopBarView mTopBar;
    @BindView(R2.id.et_mobile)
    TextView mEtMobile;
    @BindView(R2.id.et_sms_check_code)
    EditText mEtSMSCheckCode;
    @BindView(R2.id.tv_get_sms_check_code)
    HMCountDownTextView mTvGetSmsCheckCode;
    @BindView(R2.id.et_psd)
    ShowHidePasswordEditText mEtPsd;
    @BindView(R2.id.btn_register)
    Button mBtnRegister;
    @BindView(R2.id.tv_agreement)
    TextView mTvAgreement;

    private String mMobile;

    @Override
    protected int getLayoutId() {
        return R.layout.loginmodule_activity_register_by_mobile;
    }

    @Override
    protected RegisterPresenterImpl initPresenter() {
        return new RegisterPresenterImpl(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mMobile = getIntent().getStringExtra("mobile");
        // A missing extra leaves mMobile null, and that null is then passed to every request.
        mEtMobile.setText(mMobile);
    }

    @Override
    public void startCountDown() {
        mTvGetSmsCheckCode.startCountDown();
    }

    /**
     * tv_not_get_code is bound here without a field. tv_agreement is bound but has no branch, so
     * tapping it does nothing.
     */
    @OnClick({R2.id.et_mobile, R2.id.tv_get_sms_check_code, R2.id.btn_register, R2.id.tv_agreement, R2.id.tv_not_get_code})
    void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.et_mobile) {
            //返回上一页重新输入手机号
            finish();
        } else if (id == R.id.tv_get_sms_check_code) {
            mPresenter.sendSmsCode(mMobile);
        } else if (id == R.id.tv_not_get_code) {
            // The voice code uses the same registration purpose as the SMS code.
            mPresenter.sendVoiceCode(mMobile);
        } else if (id == R.id.btn_register) {
            String code = mEtSMSCheckCode.getText().toString().trim();
            String psd = mEtPsd.getText().toString();
            // The code is checked before the password, so with both empty only the code toast
            // shows. The password is not trimmed.
            if (TextUtils.isEmpty(code)) {
                toastMessage(R.string.loginmodule_input_sms_code);
            } else if (TextUtils.isEmpty(psd)) {
                toastMessage(R.string.loginmodule_input_password);
            } else {
                mPresenter.register(mMobile, psd, code);
            }
        }
    }
}
