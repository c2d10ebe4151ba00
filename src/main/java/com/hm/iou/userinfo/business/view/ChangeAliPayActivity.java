/*
 * Edits the user's AliPay account. The current value is requested on start and placed in the input
 * by showAliPay, and the save action sends the edited value back through the presenter.
 */
package com.hm.iou.userinfo.business.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.userinfo.R;
import com.hm.iou.userinfo.business.ChangeAliPayContract;
import com.hm.iou.userinfo.business.presenter.ChangeAliPayPresenter;

/**
 * 修改支付宝账号
 */
public class ChangeAliPayActivity extends BaseActivity<ChangeAliPayPresenter> implements ChangeAliPayContract.View {

    EditText mEtAliPay;
    Button mBtnSave;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_change_alipay;
    }

    @Override
    protected ChangeAliPayPresenter initPresenter() {
        return new ChangeAliPayPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mPresenter.getAliPay();
    }

    @Override
    public void showAliPay(String alipay) {
        mEtAliPay.setText(alipay);
    }

    /**
     * The input is trimmed first, so an entry of only spaces counts as empty. In that case a toast
     * is shown and saveAliPay is not called.
     */
    void onClick() {
        String alipay = mEtAliPay.getText().toString().trim();
        if (TextUtils.isEmpty(alipay)) {
            toastMessage("请输入支付宝账号");
            return;
        }
        mPresenter.saveAliPay(alipay);
    }
}
