/*
 * Contact form for account problems. The user gives a phone number, requests a code, and submits
 * the code with a message. The views are looked up with findViewById in initEventAndData instead
 * of bound fields, so they are null until that method runs. The presenter's init receives the
 * "mobile" extra, and setContactInfo fills the number and can lock the field. showResult swaps the
 * form for the result text.
 */
package com.hm.iou.loginmodule.business.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.loginmodule.R;
import com.hm.iou.loginmodule.R2;
import com.hm.iou.loginmodule.business.contact.ContactFormView;
import com.hm.iou.loginmodule.business.contact.ContactPresenterImpl;
import com.hm.iou.tools.StringUtils;
import com.hm.iou.uikit.HMCountDownTextView;

/**
 * 账号异常：联系客服
 */
public class CustomerServiceActivity extends BaseActivity<ContactPresenterImpl> implements ContactFormView {

    private EditText mEtMobile;
    private EditText mEtCode;
    private EditText mEtContent;
    private HMCountDownTextView mTvGetCode;

    @Override
    protected int getLayoutId() {
        return R.layout.loginmodule_activity_customer_service;
    }

    @Override
    protected ContactPresenterImpl initPresenter() {
        return new ContactPresenterImpl(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mEtMobile = findViewById(R.id.et_contact_mobile);
        mEtCode = findViewById(R.id.et_contact_code);
        mEtContent = findViewById(R.id.et_contact_content);
        mTvGetCode = findViewById(R.id.tv_contact_get_code);
        mTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getMobile has already shown the error, so a null here just skips the request.
                String mobile = getMobile();
                if (mobile != null) {
                    mPresenter.sendCode(mobile);
                }
            }
        });
        // Runs last, after every field has been looked up, because setContactInfo writes into
        // mEtMobile.
        mPresenter.init(getIntent().getStringExtra("mobile"));
    }

    /**
     * Returns the trimmed number when it is 1 followed by ten digits; otherwise it shows the error
     * and returns null. For example, " 13800000000 " becomes "13800000000", and "1380000" gives
     * null.
     */
    private String getMobile() {
        String mobile = mEtMobile.getText().toString().trim();
        if (!StringUtils.matchesRegex(mobile, "^[1][0-9]{10}$")) {
            showMessage(getString(R.string.loginmodule_mobile_error));
            return null;
        }
        return mobile;
    }

    @OnClick(R2.id.btn_enter_conversation)
    void onClick() {
        String mobile = getMobile();
        if (mobile == null) {
            return;
        }
        // The checks run in order: number, code, content. The first failure shows its message and
        // stops.
        String code = mEtCode.getText().toString().trim();
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showMessage(getString(R.string.loginmodule_input_sms_code));
        } else if (TextUtils.isEmpty(content)) {
            showMessage(getString(R.string.loginmodule_input_contact_content));
        } else {
            mPresenter.submit(mobile, code, content);
        }
    }

    @Override
    public void setContactInfo(String phoneNo, boolean enableResetPhoneNum) {
        mEtMobile.setText(phoneNo);
        // When false, the number cannot be edited, but getMobile still validates the filled value.
        mEtMobile.setEnabled(enableResetPhoneNum);
    }

    @Override
    public void showResult() {
        // Hides the whole form so it cannot be submitted again from this page.
        findViewById(R.id.ll_contact_form).setVisibility(View.GONE);
        findViewById(R.id.tv_contact_result).setVisibility(View.VISIBLE);
    }

    @Override
    public void startCountDown() {
        mTvGetCode.startCountDown();
    }

    @Override
    public void showMessage(String msg) {
        toastMessage(msg);
    }
}
