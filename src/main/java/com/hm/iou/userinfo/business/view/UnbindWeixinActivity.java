/*
 * Screen that asks for the login password before unbinding: a click reads the password field and,
 * when it is not empty, hands the text to the presenter's checkPassword, which takes over from
 * there.
 */
package com.hm.iou.userinfo.business.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.userinfo.R;
import com.hm.iou.userinfo.business.presenter.UnbindWeixinPresenter;

/**
 * 解绑微信：先校验登录密码
 */
public class UnbindWeixinActivity extends BaseActivity<UnbindWeixinPresenter> {

    HMTopBarView mTopBarView;
    EditText mEtPassword;
    Button mBtnCheckPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_unbind_weixin;
    }

    @Override
    protected UnbindWeixinPresenter initPresenter() {
        return new UnbindWeixinPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }

    /**
     * An empty field stops here with a toast, so the presenter is never asked to check an empty
     * password. Text made only of spaces is not empty to TextUtils and still goes through.
     */
    void onClick(View v) {
        String pwd = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            toastMessage("请输入登录密码");
            return;
        }
        mPresenter.checkPassword(pwd);
    }
}
