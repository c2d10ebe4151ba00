/*
 * Lets the user type a free-text item and returns it to the caller. The starting value comes from
 * the "sender_thing" intent extra and is prefilled with the cursor at its end, and the keyboard
 * opens. A text watcher enables confirm only while the box holds text. Confirm sends the text back
 * under "sender_thing" with RESULT_OK.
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

public class InputSendThingActivity extends BaseActivity implements View.OnClickListener {

    private Button confirmButton;
    private EditText thingEdit;

    @Override
    protected int getLayoutId() {
        return 2131493156;
    }

    @Override
    protected void initEventAndData(Bundle args) {
        String thing = getIntent().getStringExtra("sender_thing");
        confirmButton = findViewById(2131296440);
        thingEdit = findViewById(2131296713);

        confirmButton.setOnClickListener(this);

        // The watcher also fires for the prefill below, so an existing value enables confirm
        // without any typing.
        thingEdit.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || s.length() < 1) {
                    confirmButton.setEnabled(false);
                } else {
                    confirmButton.setEnabled(true);
                }
            }
        });

        thingEdit.requestFocus();

        if (!TextUtils.isEmpty(thing)) {
            thingEdit.setText(thing);
            // Places the cursor after the prefilled text.
            thingEdit.setSelection(thingEdit.length());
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
            String thing = thingEdit.getText().toString();
            // Empty text keeps the screen open and sets no result.
            if (!TextUtils.isEmpty(thing)) {
                Intent intent = new Intent();
                intent.putExtra("sender_thing", thing);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
