/*
 * Screen for entering the amount repaid each time. It pre-fills from the back_money extra and
 * enables confirm only for a whole number from 10 to 100000. On confirm it returns the typed text
 * under back_money with RESULT_OK.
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

public class InputEveryTimeBackMoneyActivity extends BaseActivity implements View.OnClickListener {
    private Button mBtnConfirm;
    private EditText mEtInput;

    @Override
    protected int getLayoutId() {
        return R.layout.cjies_activity_input_every_time_back_money;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter: validation and the result are handled in the activity.
        return null;
    }


    @Override
    protected void initEventAndData(Bundle bundle) {
        String inputEveryTimeBackMoney = getIntent().getStringExtra("back_money");

        mBtnConfirm = findViewById(R.id.btn_confirm);
        mEtInput = findViewById(R.id.et_everyTimeBackMoney);

        mBtnConfirm.setOnClickListener(this);

        // For example, 9 and 100001 disable confirm, while 10 and 100000 enable it. Text that
        // parseInt rejects, such as 12.5 or a value too large for an int, falls into the catch and
        // also disables it.
        mEtInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mBtnConfirm.setEnabled(false);
                } else {
                    try {
                        int num = Integer.parseInt(String.valueOf(s));
                        if (num < 10 || num > 100000) {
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

        // An out-of-range pre-fill is still shown, but the watcher above runs on it and leaves
        // confirm disabled.
        if(!TextUtils.isEmpty(inputEveryTimeBackMoney)){
            mEtInput.setText(inputEveryTimeBackMoney);
            mEtInput.setSelection(mEtInput.length());
        }

        KeyboardUtils.toggleKeyboard(mContext);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnConfirm) {
            String input = mEtInput.getText().toString();
            // Only emptiness is checked here. Any non-empty text has passed through the watcher,
            // so a click can arrive only while that watcher has the button enabled.
            if (!TextUtils.isEmpty(input)) {
                Intent intent = new Intent();
                intent.putExtra("back_money", input);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
