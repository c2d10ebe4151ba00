/*
 * Lets the user pick a date with a picker dialog and returns it as dot-separated text under the
 * "send_time" key. The incoming "send_time" extra is shown in a text view. It is also converted to
 * the picker's "yyyy-MM-dd HH:mm:ss" form so the dialog opens on it. The dialog opens as soon as
 * the screen starts and again whenever the text view is tapped. Each pick rewrites the text view,
 * whose watcher enables confirm.
 */
package com.hm.iou.create.business.paperreceive.view.input;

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
import com.hm.iou.create.business.comm.SimpleTextWatcher;
import com.hm.iou.uikit.datepicker.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 编辑送交时间
 */
public class InputSendTimeActivity extends BaseActivity implements View.OnClickListener {

    private Button confirmButton;
    private TextView timeText;
    /**
     * Built on first use and kept, so later taps reopen the same dialog, which still holds the
     * last selection.
     */
    private Dialog pickerDialog;

    @Override
    protected int getLayoutId() {
        return 2131493157;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        String sendTime = getIntent().getStringExtra("send_time");
        confirmButton = findViewById(2131296440);
        timeText = findViewById(2131298769);

        timeText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        timeText.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    confirmButton.setEnabled(false);
                } else {
                    confirmButton.setEnabled(true);
                }
            }
        });

        if (!TextUtils.isEmpty(sendTime)) {
            timeText.setText(sendTime);
        }

        // Opens the picker immediately, so the user does not need to tap the field first.
        showTimePicker();
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            String time = timeText.getText().toString();
            if (!TextUtils.isEmpty(time)) {
                Intent intent = new Intent();
                intent.putExtra("send_time", time);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                finish();
            }
        } else if (v == timeText) {
            showTimePicker();
        }
    }

    /**
     * The picker allows five years either side of the current time. Both range ends are formatted
     * with the same pattern the dialog's default time uses.
     */
    private void showTimePicker() {
        if (pickerDialog == null) {
            long current = System.currentTimeMillis();

            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            calendar.setTimeInMillis(current);
            calendar.add(Calendar.YEAR, -5);
            String fromTime = format.format(calendar.getTime());

            // Resets to the current time before adding five years; without this the upper bound
            // would be computed from the already shifted value and end up at the current time.
            calendar.setTimeInMillis(current);
            calendar.add(Calendar.YEAR, 5);
            String toTime = format.format(calendar.getTime());

            // The default comes from the original intent extra, not the text view, but it is only
            // read when the dialog is first built.
            String defaultDate = formatTime(getIntent().getStringExtra("send_time"));

            TimePickerDialog.Builder builder = new TimePickerDialog.Builder(this);
            builder.setTitle("递交时间");
            builder.setScrollType(TimePickerDialog.SCROLL_TYPE.DAY);
            builder.setRange(fromTime, toTime);
            builder.setSelectedTime(defaultDate);
            builder.setOnTimeSelectListener(new TimePickerDialog.OnDateSetListener() {
                @Override
                public void onTimeSelected(int year, int month, int day, int hour, int minute) {
                    // One is added to the month before padding, so a callback with month 2 and day
                    // 7 gives ".03.07" after the year.
                    String dateStr = String.format("%d.%s.%s", year, padNumber(month + 1), padNumber(day));
                    timeText.setText(dateStr);
                }
            });
            pickerDialog = builder.create();
        }
        pickerDialog.show();
    }

    /**
     * Turns "a.b.c" into "a-b-c 00:00:00" for the picker; a null or empty value is returned as it
     * came.
     */
    private String formatTime(String sendTime) {
        if (!TextUtils.isEmpty(sendTime)) {
            sendTime = sendTime.replace(".", "-") + " 00:00:00";
        }
        return sendTime;
    }

    /**
     * Zero-pads single digits: 7 gives "07", while 12 stays "12".
     */
    private String padNumber(int num) {
        return (num < 10 ? "0" : "") + num;
    }

}
