/*
 * Bank-card binding form. The holder name is filled from the logged-in user into a TextView.
 * onClick sends the submit button to RealBindBankPresenter.bindBankCard, while three info icons
 * each open the same notice dialog with their own text.
 */
package com.hm.iou.pay.business.bindbank.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.pay.R;
import com.hm.iou.pay.business.bindbank.presenter.RealBindBankPresenter;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.dialog.MessageDialog;
import com.hm.iou.user.UserManager;

/**
 * 实名绑定银行卡：持卡人为实名认证的本人，填写卡号和银行预留手机号
 */
public class RealBindBankActivity extends BaseActivity<RealBindBankPresenter> {

    HMTopBarView mTopBarView;
    TextView mTvName;
    EditText mEtCardNo;
    ImageView mIvCardNoAbout;
    EditText mEtMobile;
    ImageView mIvMobileAbout;
    Button mBtnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_activity_real_bind_bank;
    }

    @Override
    protected RealBindBankPresenter initPresenter() {
        return new RealBindBankPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The presenter later reads the name back from this TextView, so the name shown here is
        // exactly what gets submitted.
        mTvName.setText(UserManager.getInstance(this).getUserInfo().getName());
    }

    void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_submit) {
            // Card number and mobile are trimmed, so whitespace-only input reaches the presenter
            // as empty and is rejected there. The name is sent untrimmed.
            mPresenter.bindBankCard(mTvName.getText().toString(), mEtCardNo.getText().toString().trim(),
                    mEtMobile.getText().toString().trim());
        } else if (id == R.id.iv_card_no_about) {
            showNotice("只能绑定持卡人本人名下的银行卡，持卡人为实名认证的姓名");
        } else if (id == R.id.iv_mobile_about) {
            showNotice("银行预留手机号是办理该银行卡时填写的手机号");
        } else if (id == R.id.tv_notice_about) {
            showNotice("绑定的银行卡用于收款，请确认卡号、持卡人和预留手机号一致");
        }
    }

    /**
     * Builds a new dialog on every call; nothing is kept between taps.
     */
    private void showNotice(String msg) {
        new MessageDialog.Builder(this).setTitle("说明").setMessage(msg).setPositiveButton("知道了", null).create().show();
    }
}
