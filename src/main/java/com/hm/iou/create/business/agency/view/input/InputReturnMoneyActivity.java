/*
 * Asks for a whole-number return amount and returns it as the int extra "return_money". A positive
 * amount passed in under that key prefills the field, with the cursor at the end. A text watcher
 * enables OK only for values of 10 or more and caps entries above 100000 by rewriting the text. OK
 * parses the text again and finishes with RESULT_OK only for values from 10 to 100000; otherwise
 * the screen stays open.
 */
package com.hm.iou.create.business.agency.view.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.create.R;
import com.hm.iou.create.R2;
import com.hm.iou.create.business.comm.SimpleTextWatcher;
import com.hm.iou.tools.KeyboardUtils;

/**
 * 输入归还金额
 */
public class InputReturnMoneyActivity extends BaseActivity {

    @BindView(R2.id.et_return_money)
    EditText mEtReturnMoney;
    @BindView(R2.id.btn_ok)
    Button mBtnOk;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_input_return_money;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // 0 is both the default and "nothing to prefill", so only amounts above zero are shown.
        int returnMoney = getIntent().getIntExtra("return_money", 0);
        if (returnMoney > 0) {
            mEtReturnMoney.setText(returnMoney + "");
            mEtReturnMoney.setSelection(mEtReturnMoney.length());
        }

        mEtReturnMoney.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (TextUtils.isEmpty(charSequence)) {
                    mBtnOk.setEnabled(false);
                } else {
                    // Text that is not a valid int, including digits beyond int range, leaves
                    // money at 0 and so disables OK.
                    int money = 0;
                    try {
                        money = Integer.parseInt(charSequence.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (money < 10) {
                        mBtnOk.setEnabled(false);
                    } else {
                        // Typing 150000 replaces the text with "100000"; setText triggers this
                        // watcher again, which now sees 100000 and enables OK.
                        if (money > 100000) {
                            mEtReturnMoney.setText("100000");
                            mEtReturnMoney.setSelection(mEtReturnMoney.length());
                        }
                        mBtnOk.setEnabled(true);
                    }
                }
            }
        });
        // The field takes focus while the soft keyboard is hidden.
        mEtReturnMoney.requestFocus();
        KeyboardUtils.hideKeyboard(InputReturnMoneyActivity.this);
    }

    @OnClick(R2.id.btn_ok)
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_ok) {
            String returnMoneyStr = mEtReturnMoney.getText().toString();
            try {
                // A parse failure goes to the catch below and leaves the screen open with no
                // result.
                int returnMoney = Integer.parseInt(returnMoneyStr);
                if (returnMoney >= 10 && returnMoney <= 100000) {
                    Intent intent = new Intent();
                    intent.putExtra("return_money", returnMoney);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
