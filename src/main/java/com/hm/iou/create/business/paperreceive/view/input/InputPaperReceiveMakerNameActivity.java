/*
 * Lets the user type a single name and returns it to the screen that started this one. The
 * starting value comes from the "paper_receive_maker_name" intent extra and is put into the edit
 * box with the cursor at its end, and the keyboard opens. A text watcher keeps the confirm button
 * enabled only while the box holds text. Confirm sends the text back under the same extra key with
 * RESULT_OK, so the caller reads the result with the key it sent.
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

public class InputPaperReceiveMakerNameActivity extends BaseActivity implements View.OnClickListener {

    private Button confirmButton;
    private EditText nameEdit;

    @Override
    protected int getLayoutId() {
        return 2131493154;
    }

    @Override
    protected void initEventAndData(Bundle args) {
        String maker = getIntent().getStringExtra("paper_receive_maker_name");
        confirmButton = findViewById(2131296440);
        nameEdit = findViewById(2131296700);

        confirmButton.setOnClickListener(this);

        // The watcher fires on every edit, including the setText below, so a non-empty starting
        // value turns the button on right away.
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

        if (!TextUtils.isEmpty(maker)) {
            nameEdit.setText(maker);
            // Moves the cursor past the prefilled text so typing appends to it.
            nameEdit.setSelection(nameEdit.length());
        }

        //自动打开键盘
        KeyboardUtils.toggleKeyboard(mContext);
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is created; all of this screen's logic lives in the activity.
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            String name = nameEdit.getText().toString();
            // Empty text leaves the screen open and sets no result.
            if (!TextUtils.isEmpty(name)) {
                Intent intent = new Intent();
                intent.putExtra("paper_receive_maker_name", name);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
