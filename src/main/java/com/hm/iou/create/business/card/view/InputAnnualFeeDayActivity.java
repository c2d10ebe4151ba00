/*
 * Lets the user pick a month and day for the annual fee and returns it to the caller as an "MM-dd"
 * string under the annual_fee_day extra. The incoming value seeds both the picker's start date and
 * the label, and the picker callback rewrites the value and enables confirm. Confirm returns the
 * current value and clear returns an empty string, both with RESULT_OK.
 */
package com.hm.iou.create.business.card.view;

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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class InputAnnualFeeDayActivity extends BaseActivity implements View.OnClickListener {
    private TextView annualFeeDayText;
    private Button confirmButton;
    private Button cancelButton;
    private String annualFeeDay;
    private Dialog pickerDialog;

    /**
     * Zero-pads to two digits, e.g. 7 gives "07" and 12 gives "12".
     */
    private String twoDigits(int i) {
        return (i < 10 ? "0" : "") + i;
    }

    private void showPicker() {
        // Built once and reused, so the start date comes from annualFeeDay at first call. The
        // month becomes zero-based (month 3 gives index 2); if parsing fails, any part not yet
        // parsed keeps its default of index 0 or day 1.
        if (pickerDialog == null) {
            int month = 0;
            int day = 1;
            if (!TextUtils.isEmpty(annualFeeDay)) {
                try {
                    String[] arr = annualFeeDay.split("-");
                    month = Integer.parseInt(arr[0]) - 1;
                    day = Integer.parseInt(arr[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            MonthDayPickerDialog.Builder builder = new MonthDayPickerDialog.Builder(this);
            builder.setTitle("年费日");
            builder.setDate(month, day);
            builder.setListener(new MonthDayPickerDialog.OnDateSelectListener() {
                @Override
                public void onDateSelected(int month, int day) {
                    // Back to one-based: index 2 with day 5 becomes month 3, shown as 3 and 5 in
                    // the label and stored zero-padded as "03" and "05" joined by a dash.
                    month++;
                    annualFeeDayText.setText(String.format("%d月%d日", month, day));
                    annualFeeDay = String.format("%s-%s", twoDigits(month), twoDigits(day));
                    confirmButton.setEnabled(true);
                }
            });
            pickerDialog = builder.create();
        }
        pickerDialog.show();
    }

    @Override
    protected void initEventAndData(Bundle bundle) {
        annualFeeDay = getIntent().getStringExtra("annual_fee_day");

        confirmButton = findViewById(R.id.button_save);
        cancelButton = findViewById(R.id.button_clear);
        annualFeeDayText = findViewById(R.id.tv_annual_fee);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        annualFeeDayText.setOnClickListener(this);

        // Opened before the stored value is checked below, so an invalid value still seeds the
        // picker, falling back to defaults for parts it cannot parse.
        showPicker();

        if (TextUtils.isEmpty(annualFeeDay)) {
            confirmButton.setEnabled(false);
        } else {
            // Parsing only builds the label; on failure the value is dropped and confirm stays
            // disabled until a date is picked.
            SimpleDateFormat format = new SimpleDateFormat("MM-dd");
            try {
                Date date = format.parse(annualFeeDay);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                annualFeeDayText.setText(String.format("%d月%d日", month, day));
            } catch (Exception e) {
                e.printStackTrace();
                annualFeeDay = null;
                confirmButton.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            Intent data = new Intent();
            data.putExtra("annual_fee_day", annualFeeDay);
            setResult(RESULT_OK, data);
            finish();
            finish();
        } else if (v == annualFeeDayText) {
            showPicker();
        } else if (v == cancelButton) {
            // Clearing still reports RESULT_OK, with an empty string that the caller shows as an
            // empty row.
            Intent data = new Intent();
            data.putExtra("annual_fee_day", "");
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        // Reuses the bill-date layout; the ids looked up in initEventAndData must exist there.
        return R.layout.activity_input_bill_date;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
