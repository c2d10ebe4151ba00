/*
 * Lets the user type the borrower's name and returns it to the caller under the "borrower_name"
 * extra. A name passed in under the same key prefills the field, with the cursor at the end. A
 * text watcher enables the confirm button only while the field has text. The confirm click also
 * checks for text before setting RESULT_OK and finishing, so an empty name is never returned.
 */
package com.hm.iou.create.business.fdcontract.view.input;

import com.hm.iou.create.R;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.create.business.comm.SimpleTextWatcher;
import com.hm.iou.tools.KeyboardUtils;

/**
 * 输入借款人姓名页面
 */
public class InputBorrowerNameActivity extends BaseActivity implements View.OnClickListener {

    private Button mBtnConfirm;
    private EditText mEtBorrowerName;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        String borrowerName = getIntent().getStringExtra("borrower_name");

        mBtnConfirm = findViewById(R.id.btn_confirm);
        mEtBorrowerName = findViewById(R.id.et_borrower_name);

        mBtnConfirm.setOnClickListener(this);

        mEtBorrowerName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // TextUtils.isEmpty already rejects length 0, so the length check adds nothing.
                // The button is enabled for any text of one or more characters, including spaces
                // only.
                if (!TextUtils.isEmpty(charSequence) && charSequence.length() >= 1) {
                    mBtnConfirm.setEnabled(true);
                } else {
                    mBtnConfirm.setEnabled(false);
                }
            }
        });

        mEtBorrowerName.requestFocus();
        if (!TextUtils.isEmpty(borrowerName)) {
            // The text is set after the watcher is attached, so a prefilled name enables confirm
            // straight away.
            mEtBorrowerName.setText(borrowerName);
            // Puts the cursor after the prefilled text so typing appends to it.
            mEtBorrowerName.setSelection(mEtBorrowerName.length());
        }
        KeyboardUtils.toggleKeyboard(mContext);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.cc_activity_input_borrower_name;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnConfirm) {
            String borrowerName = mEtBorrowerName.getText().toString();
            // Checks for emptiness again because this handler does not rely on the button's
            // enabled state.
            if (!TextUtils.isEmpty(borrowerName)) {
                Intent intent = new Intent();
                intent.putExtra("borrower_name", borrowerName);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
