/*
 * Lets the user type a sender name and returns it to the caller. The starting value comes from the
 * "sender_name" intent extra and is prefilled with the cursor at its end, and the keyboard opens.
 * A text watcher enables confirm only while the box holds text. Confirm sends the text back under
 * "sender_name" with RESULT_OK and closes the screen.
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

public class InputSenderNameActivity extends BaseActivity implements View.OnClickListener {

    private Button confirmButton;
    private EditText nameEdit;

    @Override
    protected int getLayoutId() {
        return 2131493158;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        String senderName = getIntent().getStringExtra("sender_name");
        confirmButton = findViewById(2131296440);
        nameEdit = findViewById(2131296714);

        confirmButton.setOnClickListener(this);

        // The watcher also runs for the prefill below, so an existing name enables confirm at
        // once.
        nameEdit.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || s.length() < 1) {
                    confirmButton.setEnabled(false);
                } else {
                    confirmButton.setEnabled(true);
                }
            }
        });

        nameEdit.requestFocus();

        if (!TextUtils.isEmpty(senderName)) {
            nameEdit.setText(senderName);
            // Puts the cursor after the prefilled name.
            nameEdit.setSelection(nameEdit.length());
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
            String name = nameEdit.getText().toString();
            // Empty text leaves the screen open and returns nothing.
            if (!TextUtils.isEmpty(name)) {
                Intent intent = new Intent();
                intent.putExtra("sender_name", name);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
