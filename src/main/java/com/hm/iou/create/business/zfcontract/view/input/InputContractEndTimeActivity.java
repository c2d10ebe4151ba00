/*
 * Screen that picks a contract end date with a date-picker dialog and returns it as text in
 * yyyy.MM.dd form. It prefills the label from the "contract_end_time" extra and opens the picker
 * at once. Tapping the label reopens the picker. Each pick rewrites the label, and the label's
 * watcher enables confirm while the label is non-empty. Confirm sends the label's text back in the
 * same extra with RESULT_OK.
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

public class InputContractEndTimeActivity extends BaseActivity implements View.OnClickListener {
    private Button btnConfirm;
    /**
     * Built on the first showDatePicker call and reused afterwards, so its range and starting
     * selection are fixed at that first call.
     */
    private Dialog datePickerDialog;
    private TextView tvEndTime;

    @Override
    protected int getLayoutId() {
        return R.layout.cs_zf_activity_input_contract_end_time;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        String ori = getIntent().getStringExtra("contract_end_time");
        this.btnConfirm = (Button) findViewById(R.id.btnConfirm);
        this.tvEndTime = (TextView) findViewById(R.id.tv_contract_end_time);
        this.btnConfirm.setOnClickListener(this);
        this.tvEndTime.setOnClickListener(this);
        this.tvEndTime.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    InputContractEndTimeActivity.this.btnConfirm.setEnabled(false);
                } else {
                    InputContractEndTimeActivity.this.btnConfirm.setEnabled(true);
                }
            }
        });
        // Set after the watcher is attached and before the picker opens, so a passed-in date
        // enables confirm right away.
        if (!TextUtils.isEmpty(ori)) {
            this.tvEndTime.setText(ori);
        }
        showDatePicker();
    }

    @Override
    public void onClick(View v) {
        if (v == this.btnConfirm) {
            String timeStr = this.tvEndTime.getText().toString();
            // An empty label means no date has been picked yet; confirm then does nothing.
            if (TextUtils.isEmpty(timeStr)) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("contract_end_time", timeStr);
            setResult(-1, intent);
            finish();
        } else if (this.tvEndTime == v) {
            showDatePicker();
        }
    }

    /**
     * Builds the dialog only when none exists yet and then shows it, so the label tap and the
     * first open share one instance.
     */
    private void showDatePicker() {
        if (this.datePickerDialog == null) {
            long now = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            calendar.setTimeInMillis(now);
            // Calendar field 1 is Calendar.YEAR. The lower bound is now minus one year, and after
            // resetting to now, the upper bound is now plus thirty years, with month, day and time
            // of day unchanged.
            calendar.add(1, -1);
            String firstEndTime = format.format(calendar.getTime());
            calendar.setTimeInMillis(now);
            calendar.add(1, 30);
            String lastEndTime = format.format(calendar.getTime());
            // The starting selection comes from the intent extra, not from the label. A null or
            // empty value is passed to the picker as is.
            String timeStr = getIntent().getStringExtra("contract_end_time");
            // Stored as yyyy.MM.dd; the picker expects yyyy-MM-dd HH:mm:ss
            if (!TextUtils.isEmpty(timeStr)) {
                // The time of day is fixed at midnight, since only the date part is stored.
                timeStr = timeStr.replace(".", "-") + " 00:00:00";
            }
            TimePickerDialog.Builder builder = new TimePickerDialog.Builder(this);
            builder.setTitle((CharSequence) "合同到期日");
            builder.setScrollType(TimePickerDialog.SCROLL_TYPE.DAY);
            builder.setRange(firstEndTime, lastEndTime);
            builder.setSelectedTime(timeStr);
            builder.setOnTimeSelectListener(new TimePickerDialog.OnDateSetListener() {
                @Override
                public void onTimeSelected(int year, int month, int day, int hour, int minute) {
                    // month arrives zero-based, hence the +1: for year y, month 0 and day 5 the
                    // label becomes "y.01.05". Setting the text fires the watcher and enables
                    // confirm.
                    String dateText = String.format("%d.%s.%s", Integer.valueOf(year), InputContractEndTimeActivity.this.padTwoDigits(month + 1), InputContractEndTimeActivity.this.padTwoDigits(day));
                    InputContractEndTimeActivity.this.tvEndTime.setText(dateText);
                }
            });
            this.datePickerDialog = builder.create();
        }
        this.datePickerDialog.show();
    }

    /**
     * Left-pads single digits with one zero: 7 becomes "07", while 12 stays "12".
     */
    private String padTwoDigits(int digit) {
        return (digit < 10 ? "0" : "") + digit;
    }
}
