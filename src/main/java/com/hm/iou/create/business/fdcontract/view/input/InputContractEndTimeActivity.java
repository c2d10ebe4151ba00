/*
 * Lets the user pick a contract end date and returns it to the caller as text under the
 * "contract_end_time" extra. The incoming value under the same key is shown in the text view and
 * used as the picker's starting day, and the picker opens as soon as setup finishes. Each picked
 * day is written to the text view in year.MM.dd form. A watcher on that view enables confirm once
 * it has text, and confirm sets RESULT_OK and finishes. The dialog is built once and reused when
 * the date text is tapped again.
 */
package com.hm.iou.create.business.fdcontract.view.input;

import com.hm.iou.create.R;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.create.business.comm.SimpleTextWatcher;
import com.hm.iou.uikit.datepicker.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 输入合同到期日页面
 */
public class InputContractEndTimeActivity extends BaseActivity implements View.OnClickListener {

    private Button mBtnConfirm;
    private TextView mTvContractEndTime;

    /**
     * Pads one-digit values with a leading zero: 7 gives "07", while 12 stays "12".
     */
    private String formatTwoDigits(int value) {
        return ((value < 10) ? "0" : "") + value;
    }

    /**
     * Created on the first showDatePicker call and kept, so later opens reuse the range and
     * starting day computed at that time.
     */
    private Dialog mDatePickerDialog;

    private void showDatePicker() {
        if (mDatePickerDialog == null) {
            // Both bounds come from this one instant: one year before now up to 30 years after,
            // formatted as yyyy-MM-dd HH:mm:ss for the picker.
            long todayTime = System.currentTimeMillis();
            Calendar ca = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            //获取从当前时间的一年前作为最小日期
            ca.setTimeInMillis(todayTime);
            ca.add(Calendar.YEAR, -1);
            String minDate = sdf.format(ca.getTime());
            //获取从当前时间的30年后作为最大时间
            ca.setTimeInMillis(todayTime);
            ca.add(Calendar.YEAR, 30);
            String maxDate = sdf.format(ca.getTime());

            String contractEndTime = getIntent().getStringExtra("contract_end_time");
            // Converts the stored year.MM.dd text into the picker's form by turning dots into
            // dashes and appending midnight. A null or empty value is passed to the picker
            // unchanged.
            String defaultDate = contractEndTime;
            if (!TextUtils.isEmpty(contractEndTime)) {
                defaultDate = contractEndTime.replace(".", "-") + " 00:00:00";
            }

            TimePickerDialog.Builder builder = new TimePickerDialog.Builder(InputContractEndTimeActivity.this);
            builder.setTitle("合同到期日");
            builder.setScrollType(TimePickerDialog.SCROLL_TYPE.DAY);
            builder.setRange(minDate, maxDate);
            builder.setSelectedTime(defaultDate);

            builder.setOnTimeSelectListener(new TimePickerDialog.OnDateSetListener() {
                @Override
                public void onTimeSelected(int year, int month, int day, int hour, int minute) {
                    // The +1 shifts the picker's month value before padding, so a month value of 0
                    // is written as 01; the day is padded as given.
                    String strDate = String.format("%d.%s.%s", year, formatTwoDigits(month + 1), formatTwoDigits(day));
                    mTvContractEndTime.setText(strDate);
                }
            });
            mDatePickerDialog = builder.create();
        }
        mDatePickerDialog.show();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        String contractEndTime = getIntent().getStringExtra("contract_end_time");

        mBtnConfirm = findViewById(R.id.btn_confirm);
        mTvContractEndTime = findViewById(R.id.tv_contract_end_time);

        mBtnConfirm.setOnClickListener(this);
        mTvContractEndTime.setOnClickListener(this);

        mTvContractEndTime.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (TextUtils.isEmpty(charSequence)) {
                    mBtnConfirm.setEnabled(false);
                } else {
                    mBtnConfirm.setEnabled(true);
                }
            }
        });

        // Set after the watcher is attached, so a prefilled date enables confirm at once.
        if (!TextUtils.isEmpty(contractEndTime)) {
            mTvContractEndTime.setText(contractEndTime);
        }
        // Opens the picker right away. The views must already be found here, because the selection
        // listener writes to mTvContractEndTime.
        showDatePicker();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.cc_activity_input_contract_end_time;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnConfirm) {
            String contractEndTime = mTvContractEndTime.getText().toString();
            if (!TextUtils.isEmpty(contractEndTime)) {
                Intent intent = new Intent();
                intent.putExtra("contract_end_time", contractEndTime);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (mTvContractEndTime == view) {
            showDatePicker();
        }
    }

}
