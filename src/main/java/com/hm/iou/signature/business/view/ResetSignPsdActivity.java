/*
 * Lets the user set a new signing password once the face check has succeeded. The name, ID card
 * number and face-check serial come from the intent or from saved state. A completed code enables
 * the save button, and pressing it submits the serial and the code to the presenter.
 */
package com.hm.iou.signature.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.signature.R;
import com.hm.iou.signature.R2;
import com.hm.iou.signature.contract.SignatureListView;
import com.hm.iou.signature.presenter.SignatureSubmitPresenter;
import com.hm.iou.uikit.keyboard.view.KeyboardHost;
import com.hm.iou.uikit.keyboard.input.HMInputCodeView;
import com.hm.iou.uikit.keyboard.input.OnInputCodeListener;

/**
 * Desc:  重置密码页面
 */
public class ResetSignPsdActivity extends BaseActivity<SignatureSubmitPresenter> implements SignatureListView {

    @BindView(R2.id.txt_resetsignpsd_name)
    TextView mTvIdCardName;
    @BindView(R2.id.txt_resetsignpsd_code)
    TextView mTvIdCardCode;
    @BindView(R2.id.button_save_psd)
    Button mBtnSavePassword;
    @BindView(R2.id.ll_resetsignpsd_keyboard)
    LinearLayout mLlKeyBoard;
    @BindView(R2.id.inputCodeView)
    HMInputCodeView mInputCodeView;


    /**
     * The name and ID card number are only displayed. faceCheckSn is what gets submitted with the
     * new password.
     */
    String userName;
    String idCard;
    String faceCheckSn;
    /**
     * Holds the last finished code. It is not cleared when the input is cleared; only the save
     * button is disabled again.
     */
    String password;

    private void initView() {
        mTvIdCardName.setText(userName);
        mTvIdCardCode.setText(idCard);
        mInputCodeView.bindKeyboard(getWindow(), new KeyboardHost(mContext));
        mInputCodeView.setOnInputCodeListener(new OnInputCodeListener() {
            // The button is enabled only after a full code, so it cannot submit a partial entry.
            @Override
            public void onInputFinished(String inputCodes) {
                password = inputCodes;
                mBtnSavePassword.setEnabled(true);

            }

            @Override
            public void onInputCleared() {
                mBtnSavePassword.setEnabled(false);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.signature_activity_turnreset_sign_psd;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        userName = intent.getStringExtra("user_name");
        idCard = intent.getStringExtra("user_id_card");
        faceCheckSn = intent.getStringExtra("face_check_sn");


        // Saved values take precedence after recreation. password is not saved, so a recreated
        // page needs the code to be entered again.
        if (savedInstanceState != null) {
            userName = savedInstanceState.getString("user_name");
            idCard = savedInstanceState.getString("user_id_card");
            faceCheckSn = savedInstanceState.getString("face_check_sn");
        }

        initView();

    }

    @OnClick({R2.id.button_save_psd})
    public void onClick(View view) {
        mPresenter.submitSignature(faceCheckSn, password);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("user_name", userName);
        outState.putString("user_id_card", idCard);
        outState.putString("face_check_sn", faceCheckSn);
    }

    @Override
    protected SignatureSubmitPresenter initPresenter() {
        return new SignatureSubmitPresenter(this, this);
    }

}
