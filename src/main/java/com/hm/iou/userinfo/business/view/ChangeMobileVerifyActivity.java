/*
 * First step of changing the mobile number. The current number from UserManager is shown, the
 * login password is checked through ChangeContactPresenter, and on success the user moves to
 * ChangeMobileCompleteActivity.
 */
package com.hm.iou.userinfo.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.user.UserManager;
import com.hm.iou.userinfo.R;
import com.hm.iou.userinfo.business.ChangeContactContract;
import com.hm.iou.userinfo.business.presenter.ChangeContactPresenter;

/**
 * 更换手机号：第一步，校验登录密码
 */
public class ChangeMobileVerifyActivity extends BaseActivity<ChangeContactPresenter> implements ChangeContactContract.View {

    HMTopBarView mTopBarView;
    EditText mEtPhone;
    EditText mEtPassword;
    Button mBtnCheckPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_change_mobile_verify;
    }

    @Override
    protected ChangeContactPresenter initPresenter() {
        return new ChangeContactPresenter(this, this, false);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // This needs a logged-in user, since getUserInfo() is used without a null check.
        mEtPhone.setText(UserManager.getInstance(this).getUserInfo().getMobile());
    }

    void onClick(View v) {
        // The password is sent untrimmed, so any whitespace the user typed is kept.
        mPresenter.checkPassword(mEtPassword.getText().toString());
    }

    @Override
    public void onPasswordChecked() {
        // This screen finishes itself after opening the second step, so back cannot return to it.
        startActivity(new Intent(this, ChangeMobileCompleteActivity.class));
        finish();
    }

    @Override
    public void onCodeSent() {
    }
}
