/*
 * Screen that edits a per-payment amount passed in the "every_time_pay_money" extra. It prefills
 * and focuses the field. A watcher enables confirm only when the text parses as an int from 10 to
 * 100000 inclusive. Confirm returns the raw text in the same extra with RESULT_OK.
 */
package com.hm.iou.create.business.zfcontract.view.input;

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

public class InputEveryTimePayMoneyActivity extends BaseActivity implements View.OnClickListener {
    private Button btnConfirm;
    private EditText etMoney;

    @Override
    protected int getLayoutId() {
        return R.layout.cs_zf_activity_input_every_time_pay_money;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        String money = getIntent().getStringExtra("every_time_pay_money");
        this.btnConfirm = (Button) findViewById(R.id.btnConfirm);
        this.etMoney = (EditText) findViewById(R.id.et_every_time_pay_money);
        this.btnConfirm.setOnClickListener(this);
        this.etMoney.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    InputEveryTimePayMoneyActivity.this.btnConfirm.setEnabled(false);
                    return;
                }
                try {
                    // Only amounts from 10 to 100000 can be confirmed
                    int amount = Integer.parseInt(String.valueOf(s));
                    if (amount < 10 || amount > 100000) {
                        InputEveryTimePayMoneyActivity.this.btnConfirm.setEnabled(false);
                    } else {
                        InputEveryTimePayMoneyActivity.this.btnConfirm.setEnabled(true);
                    }
                } catch (Exception e) {
                    InputEveryTimePayMoneyActivity.this.btnConfirm.setEnabled(false);
                }
            }
        });
        this.etMoney.requestFocus();
        // The prefill goes through the watcher, so an amount that was passed in is range-checked
        // the same way as typed input.
        if (!TextUtils.isEmpty(money)) {
            this.etMoney.setText(money);
            // Places the cursor after the prefilled digits so further typing extends the number.
            this.etMoney.setSelection(this.etMoney.length());
        }
        KeyboardUtils.toggleKeyboard(this.mContext);
    }

    @Override
    public void onClick(View v) {
        if (v == this.btnConfirm) {
            String money = this.etMoney.getText().toString();
            // Only emptiness is checked here; out-of-range text cannot reach this point while the
            // watcher keeps the button disabled.
            if (TextUtils.isEmpty(money)) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("every_time_pay_money", money);
            // -1 is Activity.RESULT_OK, and the text is returned unparsed under the same key it
            // was read from.
            setResult(-1, intent);
            finish();
        }
    }
}
