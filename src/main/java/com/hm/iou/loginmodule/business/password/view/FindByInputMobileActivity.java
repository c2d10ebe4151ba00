/*
 * First step of password recovery. It collects the phone number, prefilled from an optional
 * "mobile" extra, and hands it to the presenter's checkMobile. It shares FindPsdPresenterImpl with
 * the later screens, so the view callbacks it does not need are left empty.
 */
package com.hm.iou.loginmodule.business.password.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.loginmodule.R;
import com.hm.iou.loginmodule.R2;
import com.hm.iou.loginmodule.business.password.FindPsdView;
import com.hm.iou.loginmodule.business.password.impl.FindPsdPresenterImpl;
import com.hm.iou.uikit.MobileInputEditText;

/**
 * 找回登录密码：输入手机号
 */
public class FindByInputMobileActivity extends BaseActivity<FindPsdPresenterImpl> implements FindPsdView {

    @BindView(R2.id.et_mobile)
    MobileInputEditText mEtMobile;
    @BindView(R2.id.btn_find)
    Button mBtnFind;

    @Override
    protected int getLayoutId() {
        return R.layout.loginmodule_activity_find_by_input_mobile;
    }

    @Override
    protected FindPsdPresenterImpl initPresenter() {
        return new FindPsdPresenterImpl(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        String mobile = getIntent().getStringExtra("mobile");
        // Without the extra the field stays empty for the user to type.
        if (mobile != null) {
            mEtMobile.setText(mobile);
        }
    }

    @OnClick(R2.id.btn_find)
    void onViewClicked(View view) {
        // Every space is removed, so an entry such as "138 0000 0000" is sent as "13800000000". No
        // other check runs here, so even an empty string reaches the presenter.
        mPresenter.checkMobile(mEtMobile.getText().toString().replace(" ", ""));
    }

    @Override
    public void startCountDown() {
    }

    @Override
    public void clearInputCode() {
    }
}
