/*
 * Lets the user pick a date and returns it to the caller as year.month.day, with month and day
 * padded to two digits. The date comes in and goes back out through the "recent_back_time" intent
 * extra. initEventAndData fills the label from that extra and opens the picker at once, and the
 * picker's callback writes the chosen date into the same label. A text watcher on the label
 * enables the confirm button only while the label holds text. Confirming returns the label text
 * with RESULT_OK and finishes.
 */
package com.hm.iou.create.business.fdcontract.view.input;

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

/**
 * 输入最近还款日期
 */
public class InputRecentBackTimeActivity extends BaseActivity implements View.OnClickListener {

    private Button confirmButton;
    private TextView timeText;
    /**
     * Built on the first showPicker call and reused afterwards, so the selectable range and
     * initial selection stay as they were computed on that first open.
     */
    private Dialog pickerDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.create_activity_input_recent_back_time;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    /**
     * Pads values below 10 with a leading zero, e.g. 7 gives "07" and 12 gives "12"; used for
     * month and day in the picker callback.
     */
    private String formatTwoDigits(int num) {
        return (num < 10 ? "0" : "") + num;
    }

    private void showPicker() {
        if (pickerDialog == null) {
            // Both bounds are taken from this single timestamp, so the range runs from exactly one
            // year before to exactly one year after the moment the picker is first built.
            long nowTimeStamp = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            calendar.setTimeInMillis(nowTimeStamp);
            calendar.add(Calendar.YEAR, -1);
            String startDate = format.format(calendar.getTime());
            calendar.setTimeInMillis(nowTimeStamp);
            calendar.add(Calendar.YEAR, 1);
            String endDate = format.format(calendar.getTime());

            // Turns the dotted form the label uses into the picker's dash form with midnight
            // appended; an empty or missing extra is passed to setSelectedTime unchanged.
            String recentTime = getIntent().getStringExtra("recent_back_time");
            if (!TextUtils.isEmpty(recentTime)) {
                recentTime = recentTime.replace(".", "-") + " 00:00:00";
            }

            TimePickerDialog.Builder builder = new TimePickerDialog.Builder(this);
            builder.setTitle("最近还款日");
            builder.setScrollType(TimePickerDialog.SCROLL_TYPE.DAY);
            builder.setRange(startDate, endDate);
            builder.setSelectedTime(recentTime);
            builder.setOnTimeSelectListener(new TimePickerDialog.OnDateSetListener() {
                @Override
                public void onTimeSelected(int year, int month, int day, int hour, int minute) {
                    // The picker reports a zero-based month, hence month + 1; hour and minute are
                    // ignored because the picker scrolls only down to the day.
                    String text = String.format("%d.%s.%s", year, formatTwoDigits(month + 1), formatTwoDigits(day));
                    timeText.setText(text);
                }
            });
            pickerDialog = builder.create();
        }
        pickerDialog.show();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        String recentTime = getIntent().getStringExtra("recent_back_time");
        confirmButton = findViewById(R.id.btn_confirm);
        timeText = findViewById(R.id.tv_recent_back_money_time);
        confirmButton.setOnClickListener(this);
        timeText.setOnClickListener(this);
        // Registered before the initial setText below, so a prefilled date already enables the
        // confirm button.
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
        if (!TextUtils.isEmpty(recentTime)) {
            timeText.setText(recentTime);
        }
        // Opens the picker as soon as the screen starts, even when a date was passed in.
        showPicker();
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            String time = timeText.getText().toString();
            if (!TextUtils.isEmpty(time)) {
                Intent intent = new Intent();
                intent.putExtra("recent_back_time", time);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (timeText == v) {
            showPicker();
        }
    }
}
