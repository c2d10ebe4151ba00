/*
 * Second step of changing the email. The user types the new address and a code, and one click
 * handler either requests the code or submits the change through ChangeContactPresenter. This
 * screen builds the presenter with true, as the email verify step does.
 */
package com.hm.iou.userinfo.business.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.uikit.HMCountDownTextView;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.userinfo.R;
import com.hm.iou.userinfo.business.ChangeContactContract;
import com.hm.iou.userinfo.business.presenter.ChangeContactPresenter;

/**
 * 更换邮箱：第二步，输入新的邮箱，用验证码完成更换
 */
public class ChangeEmailCompleteActivity extends BaseActivity<ChangeContactPresenter> implements ChangeContactContract.View {

    HMTopBarView mTopBar;
    EditText mEtEmail;
    EditText mEtCode;
    Button mBtnFinishChange;
    HMCountDownTextView mTvGetEmailCode;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_change_email_complete;
    }

    @Override
    protected ChangeContactPresenter initPresenter() {
        return new ChangeContactPresenter(this, this, true);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }

    /**
     * Any view other than the finish button is treated as the send-code control. Both paths use
     * the trimmed address, and the code is trimmed too.
     */
    void onClick(View v) {
        String to = mEtEmail.getText().toString().trim();
        if (v.getId() == R.id.btn_finish_change) {
            mPresenter.change(to, mEtCode.getText().toString().trim());
        } else {
            mPresenter.sendCode(to);
        }
    }

    @Override
    public void onPasswordChecked() {
    }

    /**
     * The countdown starts only when the presenter reports the code was sent, not on click, so a
     * failed send does not start it.
     */
    @Override
    public void onCodeSent() {
        mTvGetEmailCode.startCountDown();
    }
}
