/*
 * Password login for a known number. The "mobile" extra put by LoginNavigator.openMobileLoginPage
 * fills the number label and is reused both for login and for opening the find-password page. One
 * click handler covers login, forgotten password and tapping the number.
 */
package com.hm.iou.loginmodule.business.login.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.loginmodule.LoginNavigator;
import com.hm.iou.loginmodule.R;
import com.hm.iou.loginmodule.R2;
import com.hm.iou.loginmodule.business.login.MobileLoginPresenter;
import com.hm.iou.loginmodule.business.login.impl.MobileLoginPresenterImpl;
import com.hm.iou.uikit.ShowHidePasswordEditText;

/**
 * 已注册的手机号：输入密码登录
 */
public class MobileLoginActivity extends BaseActivity<MobileLoginPresenterImpl> implements MobileLoginPresenter {

    @BindView(R2.id.et_mobile)
    TextView mTvMobile;
    @BindView(R2.id.et_password)
    ShowHidePasswordEditText etPassword;
    @BindView(R2.id.btn_login)
    Button mBtnLogin;

    private String mMobile;

    @Override
    protected int getLayoutId() {
        return R.layout.loginmodule_activity_mobile_login;
    }

    @Override
    protected MobileLoginPresenterImpl initPresenter() {
        return new MobileLoginPresenterImpl(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Null if the extra is missing; login and find-password then both receive null.
        mMobile = getIntent().getStringExtra("mobile");
        mTvMobile.setText(mMobile);
    }

    @OnClick({R2.id.et_mobile, R2.id.btn_login, R2.id.tv_password_login})
    void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_login) {
            String password = etPassword.getText().toString();
            // The password is not trimmed, so a password of spaces passes this check and is sent.
            if (TextUtils.isEmpty(password)) {
                toastMessage(R.string.loginmodule_input_password);
                return;
            }
            mPresenter.login(mMobile, password);
        } else if (id == R.id.tv_password_login) {
            // The tv_password_login view opens the find-password page, not a second login mode.
            LoginNavigator.openFindPsdPage(this, mMobile);
        } else {
            //点击手机号：返回上一页重新输入手机号
            finish();
        }
    }
}
