/*
 * Collects a signing code for real-name signing. The name, sex, ID number and three serial values
 * come from the launching Intent, or from saved state after recreation. The name and ID number are
 * shown, and a code-input view tied to an on-screen keyboard enables the save button once the code
 * is complete. Pressing save sends every identity field plus the code to the presenter's
 * submitRealNameSign. initEventAndData must fill the fields before initView reads them.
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
import com.hm.iou.signature.contract.SignatureImageView;
import com.hm.iou.signature.presenter.RealNameSignPresenter;
import com.hm.iou.uikit.keyboard.view.KeyboardHost;
import com.hm.iou.uikit.keyboard.input.HMInputCodeView;
import com.hm.iou.uikit.keyboard.input.OnInputCodeListener;

public class SetSignPsdActivity extends BaseActivity<RealNameSignPresenter> implements SignatureImageView {

    /**
     * Set only when onInputFinished fires. Clearing the input disables the button but leaves this
     * value as it was.
     */
    String inputCode;

    private String userName;
    /**
     * Stays 0 when the Intent has no user_sex extra, because 0 is the default passed to
     * getIntExtra.
     */
    public int userSex;
    private String userIdCard;
    private String ocrIdCardFrontSn;
    private String ocrIdCardBackSn;
    private String faceCheckSn;

    @BindView(R2.id.tv_signature_name)
    TextView mTvIdCardName;
    @BindView(R2.id.tv_signature_card)
    TextView mTvIdCardCode;
    @BindView(R2.id.btn_save_sin_psd)
    Button mBtnSavePassword;
    @BindView(R2.id.imllyt_keyboard)
    LinearLayout mLlKeyBoard;
    @BindView(R2.id.hmiv_input_code)
    HMInputCodeView mInputCodeView;

    /**
     * The body is empty and super is not called, so the back key never closes this screen.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    private void initView() {
        mTvIdCardName.setText(userName);
        mTvIdCardCode.setText(userIdCard);
        // Attaches the code view to a KeyboardHost on this window, so input is entered through
        // that keyboard.
        mInputCodeView.bindKeyboard(getWindow(), new KeyboardHost(mContext));

        mInputCodeView.setOnInputCodeListener(new OnInputCodeListener() {
            @Override
            public void onInputFinished(String inputCode) {
                SetSignPsdActivity.this.inputCode = inputCode;
                // The code is stored before the button is enabled, so any click after this sends a
                // finished code.
                mBtnSavePassword.setEnabled(true);
            }

            @Override
            public void onInputCleared() {
                mBtnSavePassword.setEnabled(false);
            }
        });
    }

    @OnClick(R2.id.btn_save_sin_psd)
    public void onClick(View view) {
        // Sends the values as they stand. For example, userSex is still 0 if no extra or saved
        // value supplied it.
        mPresenter.submitRealNameSign(userName, userSex, userIdCard, ocrIdCardFrontSn, ocrIdCardBackSn, faceCheckSn, inputCode);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        userName = intent.getStringExtra("user_name");
        userSex = intent.getIntExtra("user_sex", 0);
        userIdCard = intent.getStringExtra("user_id_card");
        ocrIdCardFrontSn = intent.getStringExtra("ocr_id_card_front_sn");
        ocrIdCardBackSn = intent.getStringExtra("ocr_id_card_back_sn");
        faceCheckSn = intent.getStringExtra("face_check_sn");
        // Saved values replace the Intent values. The keys match those written in
        // onSaveInstanceState, and getInt returns 0 for a missing key.
        if (savedInstanceState != null) {
            userName = savedInstanceState.getString("user_name");
            userSex = savedInstanceState.getInt("user_sex");
            userIdCard = savedInstanceState.getString("user_id_card");
            ocrIdCardFrontSn = savedInstanceState.getString("ocr_id_card_front_sn");
            ocrIdCardBackSn = savedInstanceState.getString("ocr_id_card_back_sn");
            faceCheckSn = savedInstanceState.getString("face_check_sn");
        }
        // Called last because it displays userName and userIdCard, which must already be filled.
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super runs first so the base class's state is kept, and the keys below mirror those read
        // in initEventAndData.
        super.onSaveInstanceState(outState);
        outState.putString("user_name", userName);
        outState.putInt("user_sex", userSex);
        outState.putString("user_id_card", userIdCard);
        outState.putString("ocr_id_card_front_sn", ocrIdCardFrontSn);
        outState.putString("ocr_id_card_back_sn", ocrIdCardBackSn);
        outState.putString("face_check_sn", faceCheckSn);
    }

    @Override
    protected RealNameSignPresenter initPresenter() {
        return new RealNameSignPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.signature_activity_set_sign_psd;
    }
}
