/*
 * Edits the bill email address and returns it under the "bill_email" extra. The passed-in address
 * prefills the field with the cursor at its end, and the keyboard is opened. On confirm a
 * non-empty entry must match a simple address pattern, while an empty entry is returned as is.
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
import com.hm.iou.tools.KeyboardUtils;

public class InputBillEmailActivity extends BaseActivity implements View.OnClickListener {

    private Button btnConfirm;
    private EditText etEmail;
    private String billEmail;

    @Override
    protected int getLayoutId() {
        return R.layout.create_card_activity_input_bill_email;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        billEmail = getIntent().getStringExtra("bill_email");

        btnConfirm = findViewById(R.id.btn_confirm);
        etEmail = findViewById(R.id.et_email);
        btnConfirm.setOnClickListener(this);

        etEmail.requestFocus();
        if (!TextUtils.isEmpty(billEmail)) {
            etEmail.setText(billEmail);
            // Puts the cursor after the last character so typing appends.
            etEmail.setSelection(etEmail.length());
        }
        KeyboardUtils.toggleKeyboard(mContext);
    }

    @Override
    public void onClick(View v) {
        if (v == btnConfirm) {
            String email = etEmail.getText().toString();
            // An empty entry skips the pattern check and is sent back as an empty string.
            if (!TextUtils.isEmpty(email)) {
                // Requires text, an @, a domain and a letters-only suffix after the last dot; on a
                // mismatch a toast is shown and the screen stays open.
                if (!email.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]+$")) {
                    toastMessage("请输入正确的邮箱");
                    return;
                }
            }
            Intent intent = new Intent();
            intent.putExtra("bill_email", email);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
