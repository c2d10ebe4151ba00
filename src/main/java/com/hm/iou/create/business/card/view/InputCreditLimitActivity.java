/*
 * Edits a whole-number credit limit and returns it under the "credit_limit" extra. A watcher
 * parses the field on every change into creditLimit and enables confirm only for values from 100
 * to 1000000 inclusive. Confirm checks the same range before returning.
 */
package com.hm.iou.create.business.card.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hm.iou.R;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.create.business.comm.SimpleTextWatcher;
import com.hm.iou.tools.KeyboardUtils;

public class InputCreditLimitActivity extends BaseActivity implements View.OnClickListener {

    private Button btnConfirm;
    private int creditLimit;

    @Override
    protected int getLayoutId() {
        return R.layout.create_card_activity_input_credit_limit;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        creditLimit = getIntent().getIntExtra("credit_limit", 0);

        btnConfirm = findViewById(R.id.btn_confirm);
        EditText etLimit = findViewById(R.id.et_limit);
        btnConfirm.setOnClickListener(this);

        etLimit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reset first, so empty or unparseable text leaves 0, which is below the minimum.
                creditLimit = 0;
                try {
                    if (!TextUtils.isEmpty(s)) {
                        // A number too large for an int, such as ten nines, throws and leaves 0.
                        creditLimit = Integer.parseInt(s.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    btnConfirm.setEnabled(false);
                }
                // Examples: 99 disables, 100 and 1000000 enable, and 1000001 disables.
                if (creditLimit < 100) {
                    btnConfirm.setEnabled(false);
                    return;
                } else if (creditLimit > 1000000) {
                    btnConfirm.setEnabled(false);
                    return;
                }
                btnConfirm.setEnabled(true);
            }
        });
        etLimit.requestFocus();
        // A positive incoming limit is written into the field, which fires the watcher and applies
        // the same range check; 0 leaves the field empty.
        if (creditLimit > 0) {
            etLimit.setText(String.valueOf(creditLimit));
            etLimit.setSelection(etLimit.length());
        }
        KeyboardUtils.toggleKeyboard(mContext);
    }

    @Override
    public void onClick(View v) {
        if (v == btnConfirm) {
            // Repeats the range check so an out-of-range value is never returned, even if confirm
            // is clicked.
            if (creditLimit < 100 || creditLimit > 1000000) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("credit_limit", creditLimit);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
