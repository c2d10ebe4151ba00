/*
 * Collects one repayment: an amount typed into mEvMoney and a date shown in mTvTime, which
 * defaults to today. save parses the amount and returns one RealBackMoneyRecord under
 * EXTRA_KEY_RECORD, which InputRealBackMoneyActivity appends to its list.
 */
package com.hm.arbitrament.business.apply.view;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.hm.arbitrament.R;
import com.hm.arbitrament.bean.RealBackMoneyRecord;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.uikit.HMBottomBarView;
import com.hm.iou.uikit.HMTopBarView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import butterknife.BindView;

/**
 * 添加一笔实际归还记录：金额和归还日期
 */
public class InputRealBackMoneyAddRecordActivity extends BaseActivity<BasePresenter> {

    public static final String EXTRA_KEY_RECORD = "record";

    @BindView(R.id.topBar)
    HMTopBarView mTopBar;
    @BindView(R.id.ev_money)
    EditText mEvMoney;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.bottom_bar)
    HMBottomBarView mBottomBar;

    @Override
    protected int getLayoutId() {
        return R.layout.arbitrament_activity_input_real_back_money_add_record;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Today's date is written in the same yyyy-MM-dd shape the picker writes, so backDate
        // keeps one format.
        mTvTime.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        mTvTime.setOnClickListener(v -> {
            Calendar c = Calendar.getInstance();
            // The picker opens on today, not on the shown date. DatePickerDialog months are
            // zero-based, hence month + 1; e.g. month 11 and day 3 are written as -12-03.
            new DatePickerDialog(this, (view, year, month, day) ->
                    mTvTime.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day)),
                    c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        });
        mBottomBar.setOnTitleClickListener(this::save);
    }

    private void save() {
        String money = mEvMoney.getText().toString().trim();
        // Blank input and unparsable text show the same toast and keep the page open.
        if (TextUtils.isEmpty(money)) {
            toastMessage(R.string.arbitrament_input_back_money);
            return;
        }
        double amount;
        try {
            // The amount is only checked for being parseable as a double; e.g. 12.5 parses, while
            // 12,5 throws and lands in the catch.
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            toastMessage(R.string.arbitrament_input_back_money);
            return;
        }
        RealBackMoneyRecord record = new RealBackMoneyRecord();
        record.setAmount(amount);
        // The date is taken as the displayed text, so it is whatever the default or the picker
        // last wrote.
        record.setBackDate(mTvTime.getText().toString());
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_KEY_RECORD, record));
        finish();
    }
}
