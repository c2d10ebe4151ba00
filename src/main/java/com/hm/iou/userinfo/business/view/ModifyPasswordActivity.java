/*
 * Changes the login password. The single click handler passes the old and new passwords, both
 * untrimmed, to ModifyPasswordPresenter.modifyPassword.
 */
package com.hm.iou.userinfo.business.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.userinfo.R;
import com.hm.iou.userinfo.business.presenter.ModifyPasswordPresenter;

/**
 * 修改登录密码
 */
public class ModifyPasswordActivity extends BaseActivity<ModifyPasswordPresenter> {

    HMTopBarView mTopBarView;
    EditText mEtOldPassword;
    EditText mEtNewPassword;
    Button mBtnQueryChange;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_modify_password;
    }

    @Override
    protected ModifyPasswordPresenter initPresenter() {
        return new ModifyPasswordPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }

    /**
     * This screen itself checks nothing, so empty or identical passwords are sent as they are.
     */
    void onClick(View v) {
        mPresenter.modifyPassword(mEtOldPassword.getText().toString(), mEtNewPassword.getText().toString());
    }
}
