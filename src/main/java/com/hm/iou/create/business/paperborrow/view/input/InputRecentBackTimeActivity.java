/*
 * Lets the user pick a recent repayment day from a date picker and returns it to the caller as
 * dotted text. The current value arrives in the "recent_back_time" extra and is shown in the text
 * view. It is also converted so the picker can preselect it. The picker opens as soon as the
 * screen starts and again on each tap of the text view. A text watcher keeps the confirm button
 * enabled only while the text is non-empty, and confirming returns the text under the same extra
 * with RESULT_OK.
 */
package com.hm.iou.create.business.paperborrow.view.input;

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
 * 选择借条-- 最近还款日
 */
public class InputRecentBackTimeActivity extends BaseActivity implements View.OnClickListener {

    private Button confirmButton;
    private TextView pickedTimeView;
    private Dialog datePickerDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.create_activity_input_recent_back_time;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        String backTime = getIntent().getStringExtra("recent_back_time");

        confirmButton = findViewById(R.id.btn_confirm);
        pickedTimeView = findViewById(R.id.tv_recent_back_money_time);

        confirmButton.setOnClickListener(this);
        pickedTimeView.setOnClickListener(this);

        // The watcher is attached before the preset value is written below, so a prefilled day
        // also enables the confirm button.
        pickedTimeView.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(s)){
                    confirmButton.setEnabled(false);
                } else {
                    confirmButton.setEnabled(true);
                }
            }
        });


        //如果有设置最近还款时间，显示出来
        if(!TextUtils.isEmpty(backTime)){
            pickedTimeView.setText(backTime);
        }

        showDatePickerDialog();

    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    private String padTwoDigits(int val){
        // Left-pads single digits, e.g. 7 gives "07" while 12 stays "12".
        return (val < 10 ? "0" : "") + val;
    }

    private void showDatePickerDialog(){
        // The dialog is built once and then reused, so its range and preselected day are fixed at
        // the first opening.
        if(datePickerDialog == null){
            // Both bounds come from one captured instant. The calendar is reset to it before the
            // +1 year step; otherwise that step would undo the -1 year and the maximum would be
            // now.
            long curTime = System.currentTimeMillis();
            Calendar lastCalendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            lastCalendar.setTimeInMillis(curTime);
            lastCalendar.add(Calendar.YEAR, -1);
            String minTime = sdf.format(lastCalendar.getTime());
            lastCalendar.setTimeInMillis(curTime);
            lastCalendar.add(Calendar.YEAR, 1);
            String maxTime = sdf.format(lastCalendar.getTime());

            String backTime = getIntent().getStringExtra("recent_back_time");
            if(!TextUtils.isEmpty(backTime)){
                // Turns dotted "yyyy.MM.dd" text into "yyyy-MM-dd 00:00:00", the same pattern used
                // for the range bounds, so the picker can read it.
                backTime = backTime.replace(".", "-") + " 00:00:00";
            }

            TimePickerDialog.Builder builder = new TimePickerDialog.Builder(this);
            builder.setTitle("最近还款日");
            builder.setScrollType(TimePickerDialog.SCROLL_TYPE.DAY);
            builder.setRange(minTime, maxTime);
            builder.setSelectedTime(backTime);
            builder.setOnTimeSelectListener(new TimePickerDialog.OnDateSetListener(){
                @Override
                public void onTimeSelected(int year, int month, int day, int hour, int minute) {
                    // The month is shifted by one before padding, so month 8 and day 5 produce the
                    // ".09.05" part of the text.
                    String timeText = String.format("%d.%s.%s", year, padTwoDigits(month + 1), padTwoDigits(day));
                    pickedTimeView.setText(timeText);
                }
            });
            datePickerDialog = builder.create();
        }

        datePickerDialog.show();
    }

    @Override
    public void onClick(View v) {
        if(v == confirmButton){
            String timeText = pickedTimeView.getText().toString();
            // Mirrors the button state, so an empty text never closes the screen.
            if(!TextUtils.isEmpty(timeText)){
                Intent intent = new Intent();
                intent.putExtra("recent_back_time", timeText);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if(pickedTimeView == v){
            showDatePickerDialog();
        }
    }
}
