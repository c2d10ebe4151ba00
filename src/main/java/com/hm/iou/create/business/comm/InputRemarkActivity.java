/*
 * Lets the user edit a remark, prefilled from the intent extra "remark". On confirm it returns the
 * text as the "remark" extra with RESULT_OK and finishes. A counter shows the length over 50, and
 * the confirm button is enabled only while the text is non-empty. No presenter is used.
 */
package com.hm.iou.create.business.comm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.create.R;
import com.hm.iou.tools.KeyboardUtils;

import io.reactivex.functions.Consumer;

public class InputRemarkActivity extends BaseActivity implements View.OnClickListener {

    private Button confirmButton;
    private EditText inputEdit;
    private TextView countView;
    private String remark;

    @Override
    protected int getLayoutId() {
        return R.layout.cn_activity_input_remark;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        remark = getIntent().getStringExtra("remark");
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        inputEdit = (EditText) findViewById(R.id.et_remark);
        countView = (TextView) findViewById(R.id.tv_count);
        confirmButton.setOnClickListener(this);

        // RxBinding emits the current text as soon as it subscribes, so "0/50" and a disabled
        // button appear before any typing. The prefill below then triggers another update.
        RxTextView.textChanges(inputEdit).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                // For 12 characters this shows "12/50".
                countView.setText(String.format("%d/50", charSequence.length()));
                confirmButton.setEnabled(charSequence.length() > 0);
            }
        });
        inputEdit.requestFocus();
        if (!TextUtils.isEmpty(remark)) {
            inputEdit.setText(remark);
            // Moves the cursor to the end of the prefilled text.
            inputEdit.setSelection(inputEdit.length());
        }
        KeyboardUtils.toggleKeyboard(this);
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            String text = inputEdit.getText().toString();
            // Second check besides the disabled button, so empty text is never returned.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("remark", text);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
