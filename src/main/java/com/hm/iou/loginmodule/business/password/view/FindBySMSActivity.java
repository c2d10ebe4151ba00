/*
 * Recovers the password with an SMS code. On open it shows the target number, requests a code at
 * once, and sends the full code to checkSmsCode when the input view reports completion. The top
 * bar's text menu opens a sheet that leads to the email or face screens, both started with the
 * same "mobile" extra. startCountDown runs the retry timer and clearInputCode empties the code
 * view.
 */
package com.hm.iou.loginmodule.business.password.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.loginmodule.R;
import com.hm.iou.loginmodule.R2;
import com.hm.iou.loginmodule.business.password.FindPsdView;
import com.hm.iou.loginmodule.business.password.impl.FindPsdPresenterImpl;
import com.hm.iou.uikit.HMCountDownTextView;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.dialog.ListActionSheetDialog;
import com.hm.iou.uikit.keyboard.input.HMInputCodeView;
import com.hm.iou.uikit.keyboard.input.OnInputCodeListener;

import java.util.Arrays;

/**
 * 找回登录密码：短信验证码，右上角可换邮箱或刷脸找回
 */
public class FindBySMSActivity extends BaseActivity<FindPsdPresenterImpl> implements FindPsdView {

    @BindView(R2.id.top_bar)
    HMTopBarView mTopBar;
    @BindView(R2.id.tv_mobile)
    TextView mTvMobile;
    @BindView(R2.id.tv_retry_code)
    TextView mTvRetryCode;
    @BindView(R2.id.input_code_view)
    HMInputCodeView mInputCodeView;

    private String mMobile;

    @Override
    protected int getLayoutId() {
        return R.layout.loginmodule_activity_find_by_sms;
    }

    @Override
    protected FindPsdPresenterImpl initPresenter() {
        return new FindPsdPresenterImpl(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mMobile = getIntent().getStringExtra("mobile");
        // The number from the extra is the format argument of the sent-to message.
        mTvMobile.setText(getString(R.string.loginmodule_psd_sms_sent_to, mMobile));
        mTopBar.setRightText(getString(R.string.loginmodule_psd_other_way));
        mTopBar.setOnMenuClickListener(new HMTopBarView.OnMenuClickListener() {
            @Override
            public void onClickTextMenu() {
                showOtherWays();
            }

            @Override
            public void onClickImageMenu() {
            }
        });
        mInputCodeView.setOnInputCodeListener(new OnInputCodeListener() {
            @Override
            public void onInputFinished(String inputCodes) {
                mPresenter.checkSmsCode(mMobile, inputCodes);
            }

            @Override
            public void onInputCleared() {
            }
        });
        // The code is sent in initEventAndData, so every creation of the activity requests another
        // code.
        mPresenter.sendSmsCode(mMobile);
    }

    /**
     * The item order decides the page: index 0 opens the email screen, and any other index opens
     * the face screen.
     */
    private void showOtherWays() {
        new ListActionSheetDialog.Builder(this)
                .setItems(Arrays.asList(getString(R.string.loginmodule_psd_by_email), getString(R.string.loginmodule_psd_by_face)))
                .setShowCheckMark(false)
                .setOnItemSelectedListener(new ListActionSheetDialog.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int itemIndex, String itemName) {
                        // Example: tapping the second item gives index 1 and opens
                        // FindByFaceActivity.
                        Class<?> page = itemIndex == 0 ? FindByEmailActivity.class : FindByFaceActivity.class;
                        startActivity(new Intent(FindBySMSActivity.this, page).putExtra("mobile", mMobile));
                    }
                })
                .create().show();
    }

    /**
     * A manual resend uses the same request as the automatic send on open.
     */
    @OnClick(R2.id.tv_retry_code)
    void onClick(View view) {
        mPresenter.sendSmsCode(mMobile);
    }

    /**
     * The cast requires the tv_retry_code view in the layout to be an HMCountDownTextView;
     * otherwise it throws ClassCastException.
     */
    @Override
    public void startCountDown() {
        ((HMCountDownTextView) mTvRetryCode).startCountDown();
    }

    @Override
    public void clearInputCode() {
        mInputCodeView.clearInput();
    }
}
