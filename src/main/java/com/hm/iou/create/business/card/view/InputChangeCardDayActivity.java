/*
 * Picks or clears a card change date and returns it as a yyyy-MM-dd string under the
 * "change_card_date" extra. The incoming value is parsed to show the date and enable confirm. The
 * day picker dialog is built once, spans six years either side of now, and on selection updates
 * both the displayed text and changeDate. Confirm returns changeDate, and clear returns an empty
 * string.
 */
package com.hm.iou.create.business.card.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hm.iou.R;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.uikit.datepicker.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class InputChangeCardDayActivity extends BaseActivity implements View.OnClickListener {

    private Button btnConfirm;
    private Button btnClear;
    private TextView tvDate;
    /**
     * Date as yyyy-MM-dd, or null after an unparseable incoming value.
     */
    private String changeDate;
    private Dialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.create_card_activity_input_change_card_day;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        changeDate = getIntent().getStringExtra("change_card_date");
        btnConfirm = findViewById(R.id.btn_confirm);
        btnClear = findViewById(R.id.btn_clear);
        tvDate = findViewById(R.id.tv_date);
        btnConfirm.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        // The picker is built here, before the parse below, so its preselection sees the raw
        // extra.
        showDatePicker();
        if (TextUtils.isEmpty(changeDate)) {
            btnConfirm.setEnabled(false);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // A longer value is cut to its first ten characters, the yyyy-MM-dd part, before
                // parsing.
                Date date = sdf.parse(changeDate.length() > 10 ? changeDate.substring(0, 10) : changeDate);
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                int year = c.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, hence the +1 for display.
                int month = c.get(Calendar.MONTH) + 1;
                int day = c.get(Calendar.DAY_OF_MONTH);
                String dateText = String.format("%d年%d月%d日", year, month, day);
                tvDate.setText(dateText);
                btnConfirm.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
                // An unparseable value is dropped so it is not returned, and confirm stays
                // disabled until a date is picked.
                changeDate = null;
                btnConfirm.setEnabled(false);
            }
        }
    }

    private String padTwoDigits(int num) {
        // Left-pads to two digits: 7 gives "07", while 12 stays "12".
        return (num < 10 ? "0" : "") + num;
    }

    private void showDatePicker() {
        if (dialog == null) {
            long currMillis = System.currentTimeMillis();
            Calendar currCalendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currDate = sdf.format(currCalendar.getTime());

            // The calendar is reset to the same instant before each shift, so both bounds are
            // measured from now.
            currCalendar.setTimeInMillis(currMillis);
            currCalendar.add(Calendar.YEAR, -6);
            String startDate = sdf.format(currCalendar.getTime());

            currCalendar.setTimeInMillis(currMillis);
            currCalendar.add(Calendar.YEAR, 6);
            String endDate = sdf.format(currCalendar.getTime());

            String selectedDate = currDate;
            // Only a plain ten-character date preselects; otherwise the picker opens on the
            // current time.
            if (!TextUtils.isEmpty(changeDate) && changeDate.length() == 10) {
                selectedDate = changeDate + " 00:00:00";
            }
            TimePickerDialog.Builder builder = new TimePickerDialog.Builder(this);
            builder.setTitle((CharSequence) "换卡日");
            builder.setScrollType(TimePickerDialog.SCROLL_TYPE.DAY);
            builder.setRange(startDate, endDate);
            builder.setSelectedTime(selectedDate);
            builder.setOnTimeSelectListener(new TimePickerDialog.OnDateSetListener() {
                @Override
                public void onTimeSelected(int year, int month, int date1, int hourOfDay, int minute) {
                    String dateText = String.format("%d年%d月%d日", year, month + 1, date1);
                    // The callback's month is treated as zero-based, so month 6 and day 3 are
                    // stored as "-07-03" after the year.
                    changeDate = String.format("%d-%s-%s", year, padTwoDigits(month + 1), padTwoDigits(date1));
                    tvDate.setText(dateText);
                    btnConfirm.setEnabled(true);
                }
            });
            dialog = builder.create();
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v == btnConfirm) {
            Intent intent = new Intent();
            intent.putExtra("change_card_date", changeDate);
            setResult(Activity.RESULT_OK, intent);
            finish();
            finish();
        } else if (v == tvDate) {
            showDatePicker();
        } else if (v == btnClear) {
            Intent intent = new Intent();
            // An empty string tells the caller to clear the date.
            intent.putExtra("change_card_date", "");
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
