/*
 * Lets the user type a platform name and returns it to the caller under the "platform_name" extra.
 * A name passed in under the same key prefills the field, with the cursor at the end. A text
 * watcher enables the confirm button only while the field has text. The confirm click also checks
 * for text before setting RESULT_OK and finishing, so an empty name is never returned.
 */
package com.hm.iou.create.business.fdcontract.view.input;

import com.hm.iou.create.R;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.create.business.comm.SimpleTextWatcher;
import com.hm.iou.tools.KeyboardUtils;

/**
 * 输入出资平台名称页面
 */
public class InputPlatformNameActivity extends BaseActivity implements View.OnClickListener {

    private Button mBtnConfirm;
    private EditText mEtPlatformName;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        String platformName = getIntent().getStringExtra("platform_name");

        mBtnConfirm = findViewById(R.id.btn_confirm);
        mEtPlatformName = findViewById(R.id.et_platform_name);

        mBtnConfirm.setOnClickListener(this);

        mEtPlatformName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // TextUtils.isEmpty already rejects length 0, so any text of one or more
                // characters, spaces included, enables the button.
                if (!TextUtils.isEmpty(charSequence) && charSequence.length() >= 1) {
                    mBtnConfirm.setEnabled(true);
                } else {
                    mBtnConfirm.setEnabled(false);
                }
            }
        });

        mEtPlatformName.requestFocus();
        if (!TextUtils.isEmpty(platformName)) {
            // Set after the watcher is attached, so a prefilled name enables confirm straight
            // away.
            mEtPlatformName.setText(platformName);
            // Moves the cursor after the prefilled text so typing appends to it.
            mEtPlatformName.setSelection(mEtPlatformName.length());
        }
        KeyboardUtils.toggleKeyboard(mContext);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.cc_activity_input_platform_name;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnConfirm) {
            String platformName = mEtPlatformName.getText().toString();
            // Checks for emptiness again instead of relying on the button's enabled state.
            if (!TextUtils.isEmpty(platformName)) {
                Intent intent = new Intent();
                intent.putExtra("platform_name", platformName);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
