/*
 * Screen that edits a single name passed in the "landlord_name" extra. It prefills and focuses the
 * et_name field, and a watcher enables confirm only while the field holds text. Confirm returns
 * the typed name in the same extra with RESULT_OK and closes.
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

public class InputLandlordNameActivity extends BaseActivity implements View.OnClickListener {
    private Button btnConfirm;
    private EditText etName;

    @Override
    protected int getLayoutId() {
        return R.layout.cs_zf_activity_input_landlord_name;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The local borrowerName holds the "landlord_name" extra; a null or empty value leaves the
        // field blank.
        String borrowerName = getIntent().getStringExtra("landlord_name");
        this.btnConfirm = (Button) findViewById(R.id.btnConfirm);
        this.etName = (EditText) findViewById(R.id.et_name);
        this.btnConfirm.setOnClickListener(this);
        // Attached before the prefill below, so setting a passed-in name enables confirm at once.
        this.etName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && s.length() >= 1) {
                    InputLandlordNameActivity.this.btnConfirm.setEnabled(true);
                } else {
                    InputLandlordNameActivity.this.btnConfirm.setEnabled(false);
                }
            }
        });
        this.etName.requestFocus();
        if (!TextUtils.isEmpty(borrowerName)) {
            this.etName.setText(borrowerName);
            // Moves the cursor to the end of the prefilled name so typing appends to it.
            this.etName.setSelection(this.etName.length());
        }
        KeyboardUtils.toggleKeyboard(this.mContext);
    }

    @Override
    public void onClick(View v) {
        if (v == this.btnConfirm) {
            String name = this.etName.getText().toString();
            // An empty field returns without a result and keeps the screen open.
            if (TextUtils.isEmpty(name)) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("landlord_name", name);
            // -1 is Activity.RESULT_OK; the caller reads the name back from the "landlord_name"
            // extra.
            setResult(-1, intent);
            finish();
        }
    }
}
