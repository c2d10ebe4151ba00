/*
 * Lets the user pick a contract end date and returns it to the caller in a "end_date" result
 * extra. A dash-form date passed in under the same key is shown with dots. The day picker opens at
 * once and again on each tap of the date text, and each pick rewrites the text as year.MM.dd. OK
 * stays enabled only while that text is non-empty, and it converts dots back to dashes before
 * setting RESULT_OK.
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
 * 输入合同到期日
 */
public class InputEndAlertTimeActivity extends BaseActivity implements View.OnClickListener {

    private Button mBtnOk;
    private TextView mTvEndDate;

    /**
     * Date handed in by the caller. It only seeds the first text and the picker's initial
     * selection; later picks go to the text view, not here.
     */
    private String endDate;

    /**
     * Built on the first showDatePicker call and reused after that, so the range and initial
     * selection are computed only once.
     */
    private Dialog datePickerDialog;

    /**
     * Pads values below 10 to two digits, so 3 gives "03" and 12 gives "12".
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
            // The picker allows dates from one year before now up to 30 years after now.
            calendar.add(Calendar.YEAR, -1);
            String min = sdf.format(calendar.getTime());

            calendar.setTimeInMillis(currentTimestamp);
            calendar.add(Calendar.YEAR, 30);
            String max = sdf.format(calendar.getTime());
            TimePickerDialog.Builder builder = new TimePickerDialog.Builder(this);
            builder.setTitle("合同到期日");
            builder.setScrollType(TimePickerDialog.SCROLL_TYPE.DAY);
            builder.setRange(min, max);
            // The picker takes a full timestamp, so midnight is appended to the date; null is
            // passed when no date came in.
            builder.setSelectedTime(endDate != null ? (endDate + " 00:00:00") : null);
            builder.setOnTimeSelectListener(new TimePickerDialog.OnDateSetListener() {
                @Override
                public void onTimeSelected(int yearFirst, int monthFirst, int dayFirst, int yearLast, int monthLast) {
                    // monthFirst is zero-based, so picking 5 March 2024 arrives as 2024, 2, 5 and
                    // becomes "2024.03.05".
                    String date = String.format("%d.%s.%s", yearFirst, formatTwoDigits(monthFirst + 1), formatTwoDigits(dayFirst));
                    mTvEndDate.setText(date);
                }
            });
            datePickerDialog = builder.create();
        }
        datePickerDialog.show();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        endDate = getIntent().getStringExtra("end_date");
        mBtnOk = findViewById(R.id.btn_ok);
        mTvEndDate = findViewById(R.id.tv_end_date);
        mTvEndDate.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);

        if (!TextUtils.isEmpty(endDate)) {
            mTvEndDate.setText(endDate.replace("-", "."));
        }

        // Emits the current text on subscribe too, so the button state is right from the start,
        // including for a date that was passed in.
        RxTextView.textChanges(mTvEndDate).subscribe(new Consumer<CharSequence>() {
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
            String endDate = mTvEndDate.getText().toString();
            if (!TextUtils.isEmpty(endDate)) {
                Intent intent = new Intent();
                // Returns "2024.03.05" as "2024-03-05", the same form that is read from the
                // incoming extra.
                intent.putExtra("end_date", endDate.replace(".", "-"));
                setResult(Activity.RESULT_OK, intent);
            }
            // Also finishes when the text is empty; the caller then gets the default cancelled
            // result.
            finish();
        } else if (v == mTvEndDate) {
            showDatePicker();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_input_end_date;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
