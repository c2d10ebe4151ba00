/*
 * Confirms account closure. The protocol entry opens the closure agreement in a web view. Every
 * other click validates the mobile number and login password before handing them to
 * CloseAccountPresenter.closeAccount.
 */
package com.hm.iou.userinfo.business.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.BaseBizAppLike;
import com.hm.iou.router.Router;
import com.hm.iou.userinfo.R;
import com.hm.iou.userinfo.business.presenter.CloseAccountPresenter;

/**
 * 注销账号：输入手机号和登录密码确认
 */
public class CloseAccountActivity extends BaseActivity<CloseAccountPresenter> {

    EditText mEtPhone;
    EditText mEtPassword;
    Button mBtnCloseAccount;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_close_account;
    }

    @Override
    protected CloseAccountPresenter initPresenter() {
        return new CloseAccountPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }

    void onClick(View v) {
        // The protocol click is checked first and returns, so reading the agreement never triggers
        // validation or closure.
        if (v.getId() == R.id.fl_account_protocol) {
            //注销协议
            Router.getInstance().resolve("hmiou://m.54jietiao.com/webview/index")
                    .putExtra("url", BaseBizAppLike.getInstance().getAppSecret() + "/apph5/iou-agreement/close-account.html")
                    .navigate(this);
            return;
        }
        // The mobile number is trimmed but the password is not. The checks run in this order, so
        // when both are empty only the phone prompt is shown.
        String mobile = mEtPhone.getText().toString().trim();
        String pwd = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            toastMessage("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            toastMessage("请输入登录密码");
            return;
        }
        mPresenter.closeAccount(mobile, pwd);
    }
}
