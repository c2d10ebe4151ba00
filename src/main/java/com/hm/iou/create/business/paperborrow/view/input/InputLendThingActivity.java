/*
 * Screen for describing the item lent, as free text. It pre-fills from the lend_thing extra,
 * enables confirm only while there is text, and on confirm returns the text under lend_thing with
 * RESULT_OK.
 */
package com.hm.iou.create.business.paperborrow.view.input;

import android.app.Activity;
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

public class InputLendThingActivity extends BaseActivity implements View.OnClickListener {

    private Button mBtnConfirm;
    private EditText mEtInput;

    @Override
    protected int getLayoutId() {
        return R.layout.cjies_activity_input_lend_thing;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter: the activity handles input and result itself.
        return null;
    }

    @Override
    protected void initEventAndData(Bundle bundle) {

        String lendThing = getIntent().getStringExtra("lend_thing");

        mBtnConfirm = findViewById(R.id.btn_confirm);
        mEtInput = findViewById(R.id.et_lendThing);

        mBtnConfirm.setOnClickListener(this);

        // Any non-empty text enables confirm; there is no length or content rule beyond that. The
        // watcher is attached before the pre-fill, so it runs on the pre-filled value too.
        mEtInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || s.length() < 1) {
                    mBtnConfirm.setEnabled(false);
                } else {
                    mBtnConfirm.setEnabled(true);
                }
            }
        });

        mEtInput.requestFocus();

        if(!TextUtils.isEmpty(lendThing)){
            mEtInput.setText(lendThing);
            // Puts the cursor after the pre-filled text, so typing appends to it.
            mEtInput.setSelection(mEtInput.length());
        }

        KeyboardUtils.toggleKeyboard(mContext);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnConfirm) {
            String input = mEtInput.getText().toString();

            // Empty input leaves the screen open with no result set.
            if (!TextUtils.isEmpty(input)) {
                Intent intent = new Intent();
                intent.putExtra("lend_thing", input);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
