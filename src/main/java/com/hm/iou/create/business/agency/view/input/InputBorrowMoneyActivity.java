/*
 * Screen for entering a whole-number borrow amount and returning it to the caller.
 * initEventAndData pre-fills a positive 'borrow_money' extra, watches the text so the OK button is
 * enabled only for a parsable integer of at least 1, and rewrites anything above 1000000 as
 * 1000000. onClick parses the text again and, if it lies in 1..1000000, returns it in a
 * 'borrow_money' extra with RESULT_OK and finishes; otherwise the screen stays open.
 */
package com.hm.iou.create.business.agency.view.input;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.create.R;
import com.hm.iou.create.R2;
import com.hm.iou.create.business.comm.SimpleTextWatcher;
import com.hm.iou.tools.KeyboardUtils;

public class InputBorrowMoneyActivity extends BaseActivity {

    @BindView(R2.id.et_borrow_money)
    EditText mEtBorrowMoney;
    @BindView(R2.id.btn_ok)
    Button mBtnOk;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // A missing extra yields 0, which, like any non-positive value, leaves the field empty.
        int borrowMoney = getIntent().getIntExtra("borrow_money", 0);
        if (borrowMoney > 0) {
            mEtBorrowMoney.setText(borrowMoney + "");
            mEtBorrowMoney.setSelection(mEtBorrowMoney.length());
        }
        mEtBorrowMoney.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mBtnOk.setEnabled(false);
                    return;
                }
                // total stays 0 when parsing fails, e.g. for an entry beyond int range such as
                // 9999999999, so that case disables OK at the check below.
                int total = 0;
                try {
                    total = Integer.parseInt(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (total <= 0) {
                    mBtnOk.setEnabled(false);
                    return;
                }
                // Cap the entered amount at the allowed maximum
                if (total > 1000000) {
                    // setText fires this watcher again with "1000000", which is in range and
                    // re-enables OK; e.g. typing 1500000 shows 1000000 with the cursor at the end.
                    mEtBorrowMoney.setText("1000000");
                    mEtBorrowMoney.setSelection(mEtBorrowMoney.length());
                }
                mBtnOk.setEnabled(true);
            }
        });
        mEtBorrowMoney.requestFocus();
        KeyboardUtils.toggleKeyboard(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.create_activity_input_borrow_money_2;
    }

    @Override
    protected BasePresenter initPresenter() {
        // Returning null means this screen has no presenter and keeps its logic in the activity.
        return null;
    }

    @OnClick(R2.id.btn_ok)
    public void onClick(View view) {
        // The range check is repeated because the watcher only toggles the button; an unparsable
        // entry is caught and the screen simply stays open.
        if (R.id.btn_ok == view.getId()) {
            String input = mEtBorrowMoney.getText().toString();
            try {
                int borrowMoney = Integer.parseInt(input);
                if (borrowMoney <= 0 || borrowMoney > 1000000) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("borrow_money", borrowMoney);
                setResult(RESULT_OK, intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
