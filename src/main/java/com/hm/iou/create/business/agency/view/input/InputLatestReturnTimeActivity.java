/*
 * Lets the user pick the latest return date and returns it to the caller in a "return_time" result
 * extra. A dash-form date passed in under that key is shown with dots. The day picker opens
 * immediately and again whenever the date text is tapped, and each pick is written as year.MM.dd.
 * OK is enabled only while the text is non-empty, and it sends the date back with dashes under
 * RESULT_OK.
 */
package com.hm.iou.create.business.agency.view.input;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.create.R;
import com.hm.iou.uikit.datepicker.TimePickerDialog;

import io.reactivex.functions.Consumer;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 输入最近归还日
 */
public class InputLatestReturnTimeActivity extends BaseActivity implements View.OnClickListener {

    private Button mBtnOk;
    private TextView mTvReturnTime;

    /**
     * Caller's date, used only for the initial text and the picker's first selection; picks update
     * the text view instead.
     */
    private String returnTime;

    /**
     * Created lazily on first use and then reused, so the one-year window is fixed when the dialog
     * is first built.
     */
    private Dialog datePickerDialog;

    /**
     * Pads single digits with a leading zero: 7 becomes "07" and 11 stays "11".
     */
    private String formatTwoDigits(int number) {
        return (number < 10 ? "0" : "")+number;
    }

    private void showDatePicker() {
        if (datePickerDialog == null) {
            long currentTimestamp = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            calendar.setTimeInMillis(currentTimestamp);
            // The range spans one year before now to one year after now, both as full timestamps.
            calendar.add(Calendar.YEAR, -1);
            String min = sdf.format(calendar.getTime());

            calendar.setTimeInMillis(currentTimestamp);
            calendar.add(Calendar.YEAR, 1);
            String max = sdf.format(calendar.getTime());
            TimePickerDialog.Builder builder = new TimePickerDialog.Builder(this);
            builder.setTitle("最近归还日");
            builder.setScrollType(TimePickerDialog.SCROLL_TYPE.DAY);
            builder.setRange(min, max);
            // Midnight is appended because the picker takes a full timestamp; with no incoming
            // date, null is passed.
            builder.setSelectedTime(returnTime != null ? (returnTime + " 00:00:00") : null);
            builder.setOnTimeSelectListener(new TimePickerDialog.OnDateSetListener() {
                @Override
                public void onTimeSelected(int yearFirst, int monthFirst, int dayFirst, int yearLast, int monthLast) {
                    // The month arrives zero-based and gets 1 added, so a pick of 2024, 0, 9 is
                    // shown as "2024.01.09".
                    String date = String.format("%d.%s.%s", yearFirst, formatTwoDigits(monthFirst + 1), formatTwoDigits(dayFirst));
                    mTvReturnTime.setText(date);
                }
            });
            datePickerDialog = builder.create();
        }
        datePickerDialog.show();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        returnTime = getIntent().getStringExtra("return_time");
        mBtnOk = findViewById(R.id.btn_ok);
        mTvReturnTime = findViewById(R.id.tv_end_date);
        mTvReturnTime.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);

        if (!TextUtils.isEmpty(returnTime)) {
            mTvReturnTime.setText(returnTime.replace("-", "."));
        }

        // The current text is emitted at subscription as well, so a prefilled date enables OK
        // straight away.
        RxTextView.textChanges(mTvReturnTime).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                if (TextUtils.isEmpty(charSequence)) {
                    mBtnOk.setEnabled(false);
                } else {
                    mBtnOk.setEnabled(true);
                }
            }
        });

        showDatePicker();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnOk) {
            String endDate = mTvReturnTime.getText().toString();
            if (!TextUtils.isEmpty(endDate)) {
                Intent intent = new Intent();
                // Dots are turned back into dashes, so "2024.01.09" is returned as "2024-01-09",
                // the form read from the extra.
                intent.putExtra("return_time", endDate.replace(".", "-"));
                setResult(Activity.RESULT_OK, intent);
            }
            // Finishing with empty text sets no result, so the caller sees the default cancelled
            // result.
            finish();
        } else if (v == mTvReturnTime) {
            showDatePicker();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_input_return_time;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
