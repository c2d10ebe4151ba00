/*
 * Screen for entering the lender's name. It pre-fills from the lender_name extra, enables confirm
 * only while there is text, and on confirm returns the text under that same key with RESULT_OK and
 * finishes.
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

public class InputLenderNameActivity extends BaseActivity implements View.OnClickListener {

    private Button mBtnConfirm;
    private EditText mEtInput;

    @Override
    protected int getLayoutId() {
        return R.layout.cjies_activity_input_lender_name;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter: the activity handles input and result itself.
        return null;
    }

    @Override
    protected void initEventAndData(Bundle bundle) {
        String lenderName = getIntent().getStringExtra("lender_name");

        mBtnConfirm = findViewById(R.id.btn_confirm);
        mEtInput = findViewById(R.id.et_lenderName);

        mBtnConfirm.setOnClickListener(this);

        // Any non-empty text enables confirm. The watcher is added before the pre-fill below, so
        // the pre-filled name enables the button as well.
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

        if(!TextUtils.isEmpty(lenderName)){
            mEtInput.setText(lenderName);
            // Puts the cursor after the pre-filled name, so typing appends to it.
            mEtInput.setSelection(mEtInput.length());
        }

        KeyboardUtils.toggleKeyboard(mContext);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnConfirm) {
            String input = mEtInput.getText().toString();
            // Empty input does nothing and the screen stays open; a result is set only on a
            // non-empty confirm.
            if (!TextUtils.isEmpty(input)) {
                Intent intent = new Intent();
                intent.putExtra("lender_name", input);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
