/*
 * Screen for entering the borrower's name. It pre-fills an EditText from the borrower_name extra
 * and keeps the confirm button enabled only while there is text. On confirm it returns the text
 * under that same key with RESULT_OK and finishes.
 */
package com.hm.iou.create.business.paperborrow.view.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.create.R;
import com.hm.iou.create.business.comm.SimpleTextWatcher;
import com.hm.iou.tools.KeyboardUtils;

public class InputBorrowerNameActivity extends BaseActivity implements View.OnClickListener{

    private Button mBtnConfirm;
    private EditText mEtInput;

    @Override
    protected int getLayoutId() {
        return R.layout.cjies_activity_input_name;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter: input and result handling live in the activity itself.
        return null;
    }

    @Override
    protected void initEventAndData(Bundle bundle) {
        String borrowerName = getIntent().getStringExtra("borrower_name");

        mBtnConfirm = findViewById(R.id.btn_confirm);
        mEtInput = findViewById(R.id.et_borrowerName);
        mBtnConfirm.setOnClickListener(this);

        // The watcher is added before the pre-fill below, so setting the passed name runs through
        // it and enables the button.
        mEtInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || s.length() < 1) {
                    mBtnConfirm.setEnabled(false);
                } else {
                    mBtnConfirm.setEnabled(true);
                }
            }
        });

        // The field gets focus before the keyboard toggle at the end of setup.
        mEtInput.requestFocus();

        if(!TextUtils.isEmpty(borrowerName)){
            mEtInput.setText(borrowerName);
            // Puts the cursor after the pre-filled name, so typing appends to it.
            mEtInput.setSelection(mEtInput.length());
        }

        KeyboardUtils.toggleKeyboard(mContext);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnConfirm) {
            String input = mEtInput.getText().toString();
            // Empty input does nothing and the screen stays open; the caller gets a result only
            // from a non-empty confirm.
            if (!TextUtils.isEmpty(input)) {
                Intent intent = new Intent();
                intent.putExtra("borrower_name", input);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
