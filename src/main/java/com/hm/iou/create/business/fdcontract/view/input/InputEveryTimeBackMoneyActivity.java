/*
 * Lets the user enter a per-return amount as a whole number and returns the typed text to the
 * caller under the "back_money" extra. A value passed in under the same key prefills the field. A
 * text watcher enables confirm only for integers from 10 to 100000 inclusive. The confirm click
 * then sets RESULT_OK and finishes whenever the text is non-empty.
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
 * 输入每次回款金额页面
 */
public class InputEveryTimeBackMoneyActivity extends BaseActivity implements View.OnClickListener {

    private Button mBtnConfirm;
    private EditText mEtBackMoney;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        String backMoney = getIntent().getStringExtra("back_money");

        mBtnConfirm = findViewById(R.id.btn_confirm);
        mEtBackMoney = findViewById(R.id.et_back_money);

        mBtnConfirm.setOnClickListener(this);
        mEtBackMoney.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (TextUtils.isEmpty(charSequence)) {
                    mBtnConfirm.setEnabled(false);
                    return;
                }

                try {
                    // Text that is not a plain int throws and disables confirm; for example "12.5"
                    // and "99999999999" both fail. Of the valid integers, "10" and "100000" pass
                    // while "9" does not.
                    int moneyInt = Integer.parseInt(String.valueOf(charSequence));
                    if (moneyInt >= 10 && moneyInt <= 100000) {
                        mBtnConfirm.setEnabled(true);
                    } else {
                        mBtnConfirm.setEnabled(false);
                    }
                } catch (Exception e) {
                    mBtnConfirm.setEnabled(false);
                }
            }
        });

        mEtBackMoney.requestFocus();
        if (!TextUtils.isEmpty(backMoney)) {
            // Set after the watcher is attached, so a prefilled amount is range-checked
            // immediately.
            mEtBackMoney.setText(backMoney);
            mEtBackMoney.setSelection(mEtBackMoney.length());
        }
        KeyboardUtils.toggleKeyboard(mContext);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.cc_activity_input_every_time_back_money;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnConfirm) {
            String backMoney = mEtBackMoney.getText().toString();
            // Only emptiness is checked here. The range check lives in the watcher, which decides
            // whether the button can be clicked at all.
            if (!TextUtils.isEmpty(backMoney)) {
                Intent intent = new Intent();
                intent.putExtra("back_money", backMoney);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
