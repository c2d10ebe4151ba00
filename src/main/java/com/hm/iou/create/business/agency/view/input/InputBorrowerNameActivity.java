/*
 * Screen for typing a borrower name and passing it back to the caller. The 'borrower_name' extra
 * pre-fills the field, and an RxTextView subscription copies every text change into borrowerName,
 * enabling OK only while that text is non-empty. onClick returns the current value under the same
 * key with RESULT_OK and finishes.
 */
package com.hm.iou.create.business.agency.view.input;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.create.R;
import com.hm.iou.create.R2;
import com.hm.iou.tools.KeyboardUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.functions.Consumer;

public class InputBorrowerNameActivity<T extends BasePresenter> extends BaseActivity<T> {

    @BindView(2131427493)
    EditText mEtBorrowerName;
    @BindView(R2.id.btn_ok)
    Button mBtnOk;

    /**
     * Tracks the field's current text; onClick reads this value rather than the EditText.
     */
    private String borrowerName;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        borrowerName = getIntent().getStringExtra("borrower_name");
        // A missing extra leaves borrowerName null here, and the field starts out empty.
        mEtBorrowerName.setText(borrowerName);
        mEtBorrowerName.setSelection(mEtBorrowerName.length());
        // textChanges emits the current text as soon as it is subscribed, so the button state
        // matches the pre-filled value before any typing.
        RxTextView.textChanges(mEtBorrowerName).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                borrowerName = String.valueOf(charSequence);
                if (!TextUtils.isEmpty(borrowerName) && borrowerName.length() > 0) {
                    mBtnOk.setEnabled(true);
                } else {
                    mBtnOk.setEnabled(false);
                }
            }
        });
        mEtBorrowerName.requestFocus();
        KeyboardUtils.toggleKeyboard(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.create_activity_input_borrower_name;
    }

    @Override
    protected T initPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @OnClick(R2.id.btn_ok)
    public void onClick() {
        // Extra guard so that a click while the field is empty returns nothing and keeps the
        // screen open.
        if (TextUtils.isEmpty(borrowerName)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("borrower_name", borrowerName);
        setResult(RESULT_OK, intent);
        finish();
    }

}
