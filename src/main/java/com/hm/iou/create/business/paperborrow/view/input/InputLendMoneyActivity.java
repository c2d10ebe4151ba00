/*
 * Screen for entering the amount lent. It pre-fills from the lend_money extra and enables confirm
 * only for a whole number from 1 to 1000000. On confirm it returns the text under lend_money with
 * RESULT_OK.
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

public class InputLendMoneyActivity extends BaseActivity implements View.OnClickListener {

    private Button mBtnConfirm;
    private EditText mEtInput;

    @Override
    protected int getLayoutId() {
        return R.layout.cjies_activity_input_lend_money;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter: validation and the result are handled in the activity.
        return null;
    }

    @Override
    protected void initEventAndData(Bundle bundle) {

        String inputLendMoney = getIntent().getStringExtra("lend_money");

        mBtnConfirm = findViewById(R.id.btn_confirm);
        mEtInput = findViewById(R.id.et_lendMoney);

        mBtnConfirm.setOnClickListener(this);

        // For example, 0 and 1000001 disable confirm, while 1 and 1000000 enable it. Decimals,
        // signs that parseInt rejects, or values too large for an int throw, and the catch
        // disables the button. Text such as 007 parses to 7 and passes.
        mEtInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mBtnConfirm.setEnabled(false);
                } else {
                    try {
                        int num = Integer.parseInt(String.valueOf(s));
                        if (num < 1 || num > 1000000) {
                            mBtnConfirm.setEnabled(false);
                        } else {
                            mBtnConfirm.setEnabled(true);
                        }
                    } catch (Exception e) {
                        mBtnConfirm.setEnabled(false);
                    }
                }
            }
        });

        // The field gets focus before the keyboard toggle at the end of setup.
        mEtInput.requestFocus();

        if(!TextUtils.isEmpty(inputLendMoney)){
            mEtInput.setText(inputLendMoney);
            // Puts the cursor after the pre-filled amount. The watcher has already run on that
            // text.
            mEtInput.setSelection(mEtInput.length());
        }

        KeyboardUtils.toggleKeyboard(mContext);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnConfirm) {
            String input = mEtInput.getText().toString();
            // Returns the string as typed rather than the parsed number, so a value like 007 goes
            // back with its leading zeros.
            if (!TextUtils.isEmpty(input)) {
                Intent intent = new Intent();
                intent.putExtra("lend_money", input);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
