/*
 * Dialog for picking a date and time on two tabs. The date tab shows a day picker with four days,
 * from tomorrow back to the day before yesterday; the time tab shows the container with hour and
 * minute pickers. A Builder supplies the original date and the listener. Every picker change goes
 * through updateDateTime, which merges the chosen day, hour and minute into selectedDate,
 * refreshes the header texts and enables the reset view only when the value differs from the
 * original to the minute. The confirm button reports selectedDate and the reset view reports the
 * original date; neither closes the dialog.
 */
package com.hm.iou.create.business.debtbook.edit.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hm.iou.create.R;
import com.hm.iou.create.business.debtbook.convert.DebtTimeFormatter;
import com.hm.iou.uikit.datepicker.PickerData;
import com.hm.iou.uikit.datepicker.PickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期选择器弹窗
 */

public class DateTimePickerDialog extends Dialog implements View.OnClickListener {

    private TextView dateTab;
    private TextView timeTab;
    private LinearLayout tabContent;
    private TextView dateText;
    private TextView timeText;
    private TextView confirmView;
    private PickerView dayPicker;
    private PickerView hourPicker;
    private PickerView minutePicker;
    private Listener listener;

    /**
     * Set only by the Builder; onCreate formats it, so a null date throws there.
     */
    private Date originalDate;
    /**
     * Starts at the current time in onCreate, not at originalDate; after that it is the merged
     * result of the picker choices.
     */
    private Date selectedDate;

    /**
     * Hour and minute are kept apart from the day so that picking another day keeps the chosen
     * time.
     */
    private int selectedHour;
    private int selectedMinute;

    private void applyWindowSize() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // 80% of screen width: 1080 px gives 864.
        attributes.width = (int) (screenWidth * 0.8);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    @Override
    public void onClick(View view) {
        // The two tabs only swap which area is visible; picker values are kept across switches.
        if (view.getId() == R.id.tv_date_tab) {
            dateTab.setSelected(true);
            timeTab.setSelected(false);
            dayPicker.setVisibility(View.VISIBLE);
            tabContent.setVisibility(View.GONE);
        } else if (view.getId() == R.id.tv_time_tab) {
            dateTab.setSelected(false);
            timeTab.setSelected(true);
            dayPicker.setVisibility(View.GONE);
            tabContent.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.tv_reset) {
            // Both listener calls leave the dialog showing, so the listener must dismiss it if
            // needed.
            if (listener != null) {
                listener.onDateReset(DateTimePickerDialog.this, originalDate);
            }
        } else if (view.getId() == R.id.btn_sure) {
            if (listener != null) {
                listener.onDateSelected(DateTimePickerDialog.this, selectedDate);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_view_date_time_picker);

        applyWindowSize();

        dateTab = findViewById(R.id.tv_date_tab);
        timeTab = findViewById(R.id.tv_time_tab);

        tabContent = findViewById(R.id.ll_tab_content);

        dateText = findViewById(R.id.tv_date_text);
        timeText = findViewById(R.id.tv_time_text);

        confirmView = findViewById(R.id.tv_reset);

        dayPicker = findViewById(R.id.pv_day);
        hourPicker = findViewById(R.id.pv_hour);
        minutePicker = findViewById(R.id.pv_minute);

        View btnSure = findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);

        dateTab.setSelected(true);
        dateTab.setOnClickListener(this);
        timeTab.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        // The pickers and the header start from now, while the header texts first show
        // originalDate until a picker changes.
        selectedDate = Calendar.getInstance().getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = sdf.format(originalDate);

        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
        String time = sdfTime.format(originalDate);

        Calendar oCalendar = Calendar.getInstance();
        oCalendar.setTime(originalDate);
        String weekName = DebtTimeFormatter.getWeekdayName(originalDate);

        dateText.setText(dateString);
        timeText.setText(weekName + " " + time);

        initPickers();

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String newTimeStr = sdf2.format(selectedDate);
        String originalTimeStr = sdf2.format(originalDate);
        // The two values are compared as strings formatted to the minute, so seconds and
        // milliseconds are ignored.
        if (originalTimeStr.equals(newTimeStr)) {
            //时间没变化，重置按钮不可点击
            confirmView.setEnabled(false);
        } else {
            confirmView.setEnabled(true);
        }
    }

    /**
     * Private, so dialogs are made only through Builder.build(), which fills originalDate before
     * onCreate can run.
     */
    private DateTimePickerDialog(Context context) {
        super(context, R.style.cc_customer_dialog);
    }

    private void initPickers() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedDate.getTime());
        // Hour and minute come from selectedDate before the calendar is moved to build the day
        // list.
        selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
        selectedMinute = calendar.get(Calendar.MINUTE);

        //初始化日期列表
        List<PickerData.PickerItem> dateList = new ArrayList<>();
        // Starts one day ahead and steps back one day per pass. This gives tomorrow, today,
        // yesterday and the day before, in the same order as the labels. Each Date keeps the time
        // of day it had when the dialog opened.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        List<String> temp = Arrays.asList("明天", "今天", "昨天", "前天");
        for (int i = 0; i < 4; i++) {
            final Date d = calendar.getTime();
            final String prefix = temp.get(i);
            dateList.add(new PickerData.PickerItem() {

                // Label built on first use and cached.
                String text = null;

                @Override
                public Object getValue() {
                    return d;
                }

                @Override
                public String getLabel() {
                    if (text == null) {
                        Date date = (Date) getValue();
                        SimpleDateFormat sdf = new SimpleDateFormat("（MM月dd日）");
                        text = sdf.format(date) + "      " + prefix;
                    }
                    return text;
                }
            });
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        dayPicker.setPickerList(dateList);
        // Index 1 is today, matching the order built above.
        dayPicker.setSelectedIndex(1);
        dayPicker.setOnPickerItemSelectedListener(new PickerView.OnPickerItemSelectedListener() {
            @Override
            public void onItemSelected(int index, Object o) {
                // The item's Date carries the opening time of day; updateDateTime then reapplies
                // selectedHour and selectedMinute.
                selectedDate = (Date) o;
                updateDateTime();
            }
        });

        //初始化小时列表
        List<PickerData.PickerItem> hourList = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            final int hour = i;
            hourList.add(new PickerData.PickerItem() {
                @Override
                public Object getValue() {
                    return hour;
                }

                @Override
                public String getLabel() {
                    return hour + "时";
                }
            });
        }

        hourPicker.setPickerList(hourList);
        hourPicker.setOnPickerItemSelectedListener(new PickerView.OnPickerItemSelectedListener() {
            @Override
            public void onItemSelected(int index, Object o) {
                selectedHour = (int) o;
                updateDateTime();
            }
        });
        // The list runs 0 to 23 in order, so the index equals the hour: 14:05 selects index 14.
        hourPicker.setSelectedIndex(selectedHour);

        //初始化分钟列表
        List<PickerData.PickerItem> minuteList = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            final int minute = i;
            minuteList.add(new PickerData.PickerItem() {
                @Override
                public Object getValue() {
                    return minute;
                }

                @Override
                public String getLabel() {
                    return minute + "分";
                }
            });
        }

        minutePicker.setPickerList(minuteList);
        minutePicker.setOnPickerItemSelectedListener(new PickerView.OnPickerItemSelectedListener() {
            @Override
            public void onItemSelected(int index, Object o) {
                selectedMinute = (int) o;
                updateDateTime();
            }
        });
        // The index likewise equals the minute: 05 selects index 5.
        minutePicker.setSelectedIndex(selectedMinute);
    }

    private void updateDateTime() {
        Calendar calendar = Calendar.getInstance();
        // Day, hour and minute are set here; seconds and milliseconds stay from the original
        // instant. Yesterday 09:30:12 with hour 14 and minute 5 becomes yesterday 14:05:12.
        calendar.setTime(selectedDate);
        calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
        calendar.set(Calendar.MINUTE, selectedMinute);
        selectedDate = calendar.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String newTimeStr = sdf.format(selectedDate);
        String originalTimeStr = sdf.format(originalDate);
        if (originalTimeStr.equals(newTimeStr)) {
            //时间没变化，重置按钮不可点击
            confirmView.setEnabled(false);
        } else {
            confirmView.setEnabled(true);
        }

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = sdf2.format(selectedDate);

        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
        String time = sdfTime.format(selectedDate);

        String weekName = DebtTimeFormatter.getWeekdayName(selectedDate);

        dateText.setText(dateString);
        timeText.setText(weekName + time);
    }

    /**
     * build() does not show the dialog; the caller must call show(), which runs onCreate.
     */
    public static class Builder {
        private Context context;
        private Date date;
        private Listener listener;

        public Builder(Context context, Date date) {
            this.context = context;
            this.date = date;
        }

        public Builder setListener(Listener l) {
            this.listener = l;
            return this;
        }

        public DateTimePickerDialog build() {
            DateTimePickerDialog dialog = new DateTimePickerDialog(context);
            dialog.originalDate = this.date;
            dialog.listener = this.listener;
            return dialog;
        }
    }

    /**
     * Callbacks get the dialog itself so the receiver can dismiss it.
     */
    public interface Listener {

        void onDateSelected(DialogInterface dialogInterface, Date date);

        void onDateReset(DialogInterface dialogInterface, Date date);
    }
}
