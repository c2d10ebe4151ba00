/*
 * First login step: reads the typed number and hands it to MobileCheckPresenterImpl.
 */
package com.hm.iou.loginmodule.business.login.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.loginmodule.R;
import com.hm.iou.loginmodule.R2;
import com.hm.iou.loginmodule.business.login.MobileCheckPresenter;
import com.hm.iou.loginmodule.business.login.impl.MobileCheckPresenterImpl;
import com.hm.iou.uikit.MobileInputEditText;

/**
 * 登录入口：输入手机号，已注册的去登录，未注册的去注册
 */
public class InputMobileActivity extends BaseActivity<MobileCheckPresenterImpl> implements MobileCheckPresenter {

    @BindView(R2.id.et_mobile)
    MobileInputEditText mEtMobile;
    @BindView(R2.id.btn_next)
    Button mBtnNext;

    @Override
    protected int getLayoutId() {
        return R.layout.loginmodule_activity_input_mobile;
    }

    @Override
    protected MobileCheckPresenterImpl initPresenter() {
        return new MobileCheckPresenterImpl(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @OnClick(R2.id.btn_next)
    void onViewClicked(View view) {
        // Spaces are removed before the check, so "123 4567 8901" becomes "12345678901"; an empty
        // field is passed on as an empty string without any check here.
        mPresenter.checkMobile(mEtMobile.getText().toString().replace(" ", ""));
    }
}
