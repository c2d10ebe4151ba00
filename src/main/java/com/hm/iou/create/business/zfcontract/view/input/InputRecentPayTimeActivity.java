/*
 * Lets the user pick a most-recent payment date from a day-level picker limited to one year either
 * side of now. The picker shows the date as yyyy.MM.dd and returns it under "recent_pay_time" when
 * the confirm button is tapped. The picker opens as soon as the screen starts and again whenever
 * the date text is tapped. The confirm button is enabled only while that text is non-empty.
 */
package com.hm.iou.create.business.zfcontract.view.input;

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
import com.hm.iou.create.business.comm.SimpleTextWatcher;
import com.hm.iou.uikit.datepicker.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class InputRecentPayTimeActivity extends BaseActivity implements View.OnClickListener {

    private Button confirmButton;
    private TextView timeText;

    /**
     * The dialog is created on the first call to showDatePicker and then reused, so its date range
     * and default date are fixed at that first opening.
     */
    private Dialog pickerDialog;

    /**
     * Values below ten get a leading zero, so 5 becomes "05" and 12 stays "12".
     */
    private String padTwoDigits(int value) {
        StringBuilder sb = new StringBuilder();
        if (value < 10) {
            sb.append("0");
        }
        sb.append(value);
        return sb.toString();
    }

    private void showDatePicker() {
        if (pickerDialog == null) {
            // One timestamp is used for both bounds, so the minimum and maximum are exactly one
            // year before and one year after the same moment.
            long timestamp = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            calendar.setTimeInMillis(timestamp);
            // 当前时间-1年
            calendar.add(Calendar.YEAR, -1);
            String minDate = sdf.format(calendar.getTime());
            // Calendar.add changes the calendar in place, so without this reset the maximum would
            // be counted from the minimum and land back on today.
            calendar.setTimeInMillis(timestamp);
            // 当前时间+1年
            calendar.add(Calendar.YEAR, 1);
            String maxDate = sdf.format(calendar.getTime());

            String defaultDate = getIntent().getStringExtra("recent_pay_time");
            if (!TextUtils.isEmpty(defaultDate)) {
                // Turns a stored yyyy.MM.dd value into yyyy-MM-dd 00:00:00 so it matches the
                // pattern used for the range. A missing extra stays null and is passed on as is.
                defaultDate = defaultDate.replace(".", "-") + " 00:00:00";
            }
            TimePickerDialog.Builder pickerBuilder = new TimePickerDialog.Builder(this);
            pickerBuilder.setTitle("最近付款日");
            pickerBuilder.setScrollType(TimePickerDialog.SCROLL_TYPE.DAY);
            pickerBuilder.setRange(minDate, maxDate);
            pickerBuilder.setSelectedTime(defaultDate);
            pickerBuilder.setOnTimeSelectListener(new TimePickerDialog.OnDateSetListener() {
                @Override
                public void onTimeSelected(int year, int month, int dayOfMonth, int hourOfDay, int minute) {
                    // One is added to the month before formatting, because the picker gives a
                    // zero-based month as Calendar does. For example, month 0 and day 7 become
                    // ".01.07". Picking a date only changes the label; nothing is returned until
                    // confirm is tapped.
                    String date = String.format("%d.%s.%s", year, padTwoDigits(month + 1), padTwoDigits(dayOfMonth));
                    timeText.setText(date);
                }
            });
            this.pickerDialog = pickerBuilder.create();
        }
        this.pickerDialog.show();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Intent data = getIntent();
        String oldTime = data.getStringExtra("recent_pay_time");

        confirmButton = findViewById(R.id.btn_confirm);
        timeText = findViewById(R.id.tv_recent_pay_time);

        confirmButton.setOnClickListener(this);
        timeText.setOnClickListener(this);

        // The watcher is attached before the old value is set, so a date passed in with the intent
        // enables the confirm button straight away.
        timeText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    confirmButton.setEnabled(false);
                } else {
                    confirmButton.setEnabled(true);
                }
            }
        });

        if (!TextUtils.isEmpty(oldTime)) {
            timeText.setText(oldTime);
        }

        // The picker opens immediately on entry. Its default comes from the intent extra, not from
        // the label.
        showDatePicker();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ui_activity_input_recent_pay_time;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity. Confirm returns only non-empty text, so a tap with no
        // date chosen leaves the screen open.
        if (v == confirmButton) {
            String timeStr = timeText.getText().toString();
            if (!TextUtils.isEmpty(timeStr)) {
                Intent data = new Intent();
                data.putExtra("recent_pay_time", timeStr);
                setResult(RESULT_OK, data);
                finish();
            }
        } else if (timeText == v) {
            showDatePicker();
        }
    }
}
