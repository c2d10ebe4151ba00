/*
 * Collects a whole-number total amount and returns it to the caller through the "total_money"
 * intent extra. An incoming value is prefilled with the cursor placed at its end, and the keyboard
 * is toggled when the screen opens. A text watcher enables the confirm button only while the text
 * parses as an int from 10 to 10,000,000 inclusive. Confirming returns the raw text with
 * RESULT_OK.
 */
package com.hm.iou.create.business.fdcontract.view.input;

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

/**
 * 输入总金额
 */
public class InputTotalMoneyActivity extends BaseActivity implements View.OnClickListener {

    private Button confirmButton;
    private EditText moneyInput;

    @Override
    protected int getLayoutId() {
        return R.layout.create_activity_input_total_money;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        String moneyValue = getIntent().getStringExtra("total_money");
        confirmButton = findViewById(R.id.btn_confirm);
        moneyInput = findViewById(R.id.et_recent_back_money);

        confirmButton.setOnClickListener(this);
        moneyInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    confirmButton.setEnabled(false);
                } else {
                    try {
                        // Text that is not a plain integer, or is outside the int range, throws
                        // and is caught below, which disables the button; e.g. "9" disables it,
                        // "10" enables it, "10000001" disables it, and "1.5" disables it.
                        int value = Integer.parseInt(String.valueOf(s));
                        if (value < 10 || value > 10000000) {
                            confirmButton.setEnabled(false);
                        } else {
                            confirmButton.setEnabled(true);
                        }
                    } catch (Exception e) {
                        confirmButton.setEnabled(false);
                    }
                }
            }
        });
        // The watcher is attached before setText, so a prefilled amount is validated the same way
        // as typed input.
        moneyInput.requestFocus();
        if (!TextUtils.isEmpty(moneyValue)) {
            moneyInput.setText(moneyValue);
            moneyInput.setSelection(moneyInput.length());
        }
        KeyboardUtils.toggleKeyboard(mContext);
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            String money = moneyInput.getText().toString();
            // Only emptiness is checked here; the amount range is enforced through the button's
            // enabled state.
            if (!TextUtils.isEmpty(money)) {
                Intent intent = new Intent();
                intent.putExtra("total_money", money);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
