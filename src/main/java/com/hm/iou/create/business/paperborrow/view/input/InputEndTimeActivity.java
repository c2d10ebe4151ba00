/*
 * Screen for picking a due date. The date is shown in a TextView pre-filled from the end_time
 * extra, and a date picker opens at once and again whenever that text is tapped. Picking a day
 * writes it as year.MM.dd into the TextView, whose watcher enables confirm once it holds text.
 * Confirm returns that text under end_time with RESULT_OK. If the text is empty, the screen
 * finishes without setting a result.
 */
package com.hm.iou.create.business.paperborrow.view.input;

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
import com.hm.iou.create.business.comm.SimpleTextWatcher;
import com.hm.iou.uikit.datepicker.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class InputEndTimeActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvEndTime;
    private Button mBtnConfirm;
    /**
     * Built on first use and then reused. Its range and initial selection therefore come only from
     * the first showing, not from later picks.
     */
    private Dialog mTimePickerDialog;
    @Override
    protected int getLayoutId() {
        return R.layout.cjies_activity_input_end_time;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    /**
     * Left-pads values below ten to two digits: 5 gives 05, while 12 stays 12.
     */
    private String formatTime(int time) {
        return (time < 10 ? "0" : "") + time;
    }

    private void showTimePicker() {
        if (null == mTimePickerDialog) {
            // selectable range: one year back to thirty years ahead
            long nowTime = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            calendar.setTimeInMillis(nowTime);
            calendar.add(Calendar.YEAR, -1);
            String startTime = sdf.format(calendar.getTime());

            calendar.setTimeInMillis(nowTime);
            calendar.add(Calendar.YEAR, 30);
            String endTime = sdf.format(calendar.getTime());

            // The selection is read from the extra, not from the current text. A value of the form
            // yyyy.MM.dd has its dots replaced and a midnight time appended, giving yyyy-MM-dd
            // 00:00:00, the same pattern used for the range bounds. An empty or absent extra is
            // passed on unchanged.
            String inputEndTime = getIntent().getStringExtra("end_time");
            if(!TextUtils.isEmpty(inputEndTime)){
                inputEndTime = inputEndTime.replace(".","-") + " 00:00:00";
            }

            TimePickerDialog.Builder builder = new TimePickerDialog.Builder(this);
            builder.setTitle("借条到期日");
            builder.setScrollType(TimePickerDialog.SCROLL_TYPE.DAY);
            builder.setRange(startTime, endTime);
            builder.setSelectedTime(inputEndTime);
            builder.setOnTimeSelectListener(new TimePickerDialog.OnDateSetListener() {
                @Override
                public void onTimeSelected(int year, int month, int day, int hour, int minute) {
                    // The month is raised by one before padding, so a month value of 0 is written
                    // as 01, and day 3 becomes 03.
                    String time = String.format("%d.%s.%s", year, formatTime(month + 1), formatTime(day));
                    mTvEndTime.setText(time);
                }
            });

            mTimePickerDialog = builder.create();
        }
        mTimePickerDialog.show();
    }

    @Override
    protected void initEventAndData(Bundle bundle) {
        String inputEndTime = getIntent().getStringExtra("end_time");

        mBtnConfirm = findViewById(R.id.btn_confirm);
        mTvEndTime = findViewById(R.id.tv_endTime);

        mTvEndTime.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);

        // Watching the text means that both the pre-fill below and each picked date decide whether
        // confirm is enabled.
        mTvEndTime.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mBtnConfirm.setEnabled(false);
                } else {
                    mBtnConfirm.setEnabled(true);
                }
            }
        });

        if(!TextUtils.isEmpty(inputEndTime)){
            mTvEndTime.setText(inputEndTime);
        }

        // Opens the picker as soon as setup finishes, without waiting for a tap.
        showTimePicker();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnConfirm) {
            String input = mTvEndTime.getText().toString();
            if (!TextUtils.isEmpty(input)) {
                Intent intent = new Intent();
                intent.putExtra("end_time", input);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }else{
                finish();
            }
        }else if(v == mTvEndTime){
            showTimePicker();
        }
    }
}
