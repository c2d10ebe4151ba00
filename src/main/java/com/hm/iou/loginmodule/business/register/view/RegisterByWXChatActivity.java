/*
 * Registers a WeChat user. Authorisation starts as soon as the page opens. If the account is new,
 * the returned wxSn is kept while the user enters a phone number, a code and a password to bind.
 * The presenter logs known accounts in and closes the page on failed or cancelled authorisation,
 * so this form matters only for a new account.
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
import com.hm.iou.tools.StringUtils;
import com.hm.iou.uikit.ClearEditText;
import com.hm.iou.uikit.HMCountDownTextView;
import com.hm.iou.uikit.HMTopBarView;

/**
 * 微信注册：微信授权后，未注册的微信绑定手机号并设置密码
 */
public class RegisterByWXChatActivity extends BaseActivity<RegisterPresenterImpl> implements RegisterView {

    @BindView(R2.id.top_bar)
    HMTopBarView mTopBar;
    @BindView(R2.id.et_mobile)
    ClearEditText mEtMobile;
    @BindView(R2.id.et_sms_check_code)
    EditText mEtSMSCheckCode;
    @BindView(R2.id.tv_get_sms_code)
    HMCountDownTextView mTvGetSMSCheckCode;
    @BindView(R2.id.tv_not_get_code)
    TextView mTvNotGetCode;
    @BindView(R2.id.et_psd)
    EditText mEtPassword;
    @BindView(R2.id.btn_next)
    Button mBtnNext;
    @BindView(R2.id.tv_agreement)
    TextView mTvAgreement;

    /**
     * Null until onAuthSuccess runs; bindWX receives whatever is stored at click time.
     */
    private String mWxSn;

    @Override
    protected int getLayoutId() {
        return R.layout.loginmodule_activity_register_by_wxchat;
    }

    @Override
    protected RegisterPresenterImpl initPresenter() {
        return new RegisterPresenterImpl(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Called from initEventAndData, so authorisation runs every time the activity is created.
        mPresenter.authWX(this, new RegisterPresenterImpl.WXAuthCallback() {
            @Override
            public void onAuthSuccess(String wxSn) {
                mWxSn = wxSn;
            }
        });
    }

    @Override
    public void startCountDown() {
        mTvGetSMSCheckCode.startCountDown();
    }

    @OnClick({R2.id.tv_get_sms_code, R2.id.tv_not_get_code, R2.id.btn_next, R2.id.tv_agreement})
    void onViewClicked(View view) {
        int id = view.getId();
        // The agreement link returns before validation and performs no action.
        if (id == R.id.tv_agreement) {
            return;
        }
        String mobile = mEtMobile.getText().toString().trim();
        // Accepts exactly 11 digits starting with 1. "13800000000" passes, while "1380000000" (10
        // digits) or "23800000000" fails and shows the error toast. All three remaining buttons go
        // through this check.
        if (!StringUtils.matchesRegex(mobile, "^[1][0-9]{10}$")) {
            toastMessage(R.string.loginmodule_mobile_error);
            return;
        }
        if (id == R.id.tv_get_sms_code) {
            // The SMS request is the bind variant, while the voice fallback below uses the
            // registration purpose.
            mPresenter.sendWXBindSmsCode(mobile);
        } else if (id == R.id.tv_not_get_code) {
            mPresenter.sendVoiceCode(mobile);
        } else if (id == R.id.btn_next) {
            String code = mEtSMSCheckCode.getText().toString().trim();
            String psd = mEtPassword.getText().toString();
            // The code is checked before the password. The password is not trimmed.
            if (TextUtils.isEmpty(code)) {
                toastMessage(R.string.loginmodule_input_sms_code);
            } else if (TextUtils.isEmpty(psd)) {
                toastMessage(R.string.loginmodule_input_password);
            } else {
                mPresenter.bindWX(mobile, code, psd, mWxSn);
            }
        }
    }
}
