/*
 * Lets the user enter a whole-number amount as text and returns it to the caller. The starting
 * value comes from the "send_money" intent extra and is prefilled with the cursor at its end, and
 * the keyboard opens. A text watcher enables confirm only while the text parses as an int from 1
 * to 1000000. Confirm returns the raw text, not a parsed number, under the same "send_money" key
 * with RESULT_OK.
 */
package com.hm.iou.create.business.paperreceive.view.input;

import android.app.Activity;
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

public class InputSendMoneyActivity extends BaseActivity implements View.OnClickListener {

    private Button confirmButton;
    private EditText moneyEdit;

    @Override
    protected int getLayoutId() {
        return 2131493155;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        String sendMoney = getIntent().getStringExtra("send_money");
        confirmButton = findViewById(2131296440);
        moneyEdit = findViewById(2131296712);

        confirmButton.setOnClickListener(this);

        moneyEdit.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Examples: "0" and "1000001" fall outside the range and disable the button, "500"
                // enables it, and "12.5" or a value too large for an int throws during parsing and
                // ends up in the catch, which also disables it.
                if (TextUtils.isEmpty(s)) {
                    confirmButton.setEnabled(false);
                } else {
                    try {
                        int money = Integer.parseInt(String.valueOf(s));
                        if (money < 1 || money > 1000000) {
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

        moneyEdit.requestFocus();

        if (!TextUtils.isEmpty(sendMoney)) {
            // This setText runs the watcher, so a prefilled amount is range-checked at once.
            moneyEdit.setText(sendMoney);
            moneyEdit.setSelection(moneyEdit.length());
        }

        //自动打开键盘
        KeyboardUtils.toggleKeyboard(mContext);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            String money = moneyEdit.getText().toString();
            // Only emptiness is checked here; the range rule is enforced only through the button's
            // enabled state.
            if (!TextUtils.isEmpty(money)) {
                Intent intent = new Intent();
                intent.putExtra("send_money", money);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
