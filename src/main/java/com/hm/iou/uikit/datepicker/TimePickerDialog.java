/*
 * Shows a bottom-anchored dialog of chained wheels for year, month and day, plus hour and minute
 * in MINUTE mode, using a Builder's settings. initPickers parses the range and initial-time
 * strings and fills the year wheel and the hour and minute wheels. It then calls onYearChanged,
 * which rebuilds the month list for that year and calls onMonthChanged, which rebuilds the day
 * list. The same chain runs whenever the user moves the year or month wheel. Each step keeps the
 * initial time's value if it is still in the list, otherwise it takes the first entry. The chosen
 * values live in the selected* fields and go to the listener when confirm is tapped.
 */
package com.hm.iou.uikit.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hm.iou.uikit.R;
import com.hm.iou.uikit.datepicker.PickerData.PickerItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerDialog extends Dialog {

    /**
     * DAY shows the year, month and day wheels; MINUTE also shows hour and minute.
     */
    public enum SCROLL_TYPE {
        DAY(1),
        MINUTE(2);

        public int value;

        private SCROLL_TYPE(int value) {
            this.value = value;
        }
    }

    public interface OnDateSetListener {

        /**
         * month is zero-based as in Calendar.MONTH, so January is 0; hour is 0–23. In DAY mode
         * hour and minute are always 0, since only the MINUTE setup assigns them.
         */
        void onTimeSelected(int year, int month, int day, int hour, int minute);
    }

    /**
     * Holds three or five wheels in year, month, day, hour, minute order; the code reaches each
     * one by its fixed position.
     */
    private PickerView[] pickers;
    private Builder builder;
    /**
     * Range bounds and initial time; the range's year, month and day limit the wheels, and the
     * initial time picks the starting values.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    private Calendar selectedCalendar;
    /**
     * The current choice, updated by the wheel callbacks and read on confirm.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private int selectedHour;
    private int selectedMinute;

    private TextView titleView;

    private List<PickerItem> years;
    private List<PickerItem> months;
    private List<PickerItem> days;
    private List<PickerItem> hours;
    private List<PickerItem> minutes;
    private FrameLayout container;
    /**
     * Range and selected-time strings must match this pattern; a string that fails to parse is
     * logged and leaves its calendar at the current time.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews looks up its views in this layout, so it has to be set first.
        setContentView(R.layout.uikit_dialog_time_picker);

        setupWindow();
        initViews();
    }

    /**
     * Private: instances come only from Builder.create.
     */
    private TimePickerDialog(Builder builder, int themeResId) {
        super(builder.context, themeResId);
        this.builder = builder;
    }

    /**
     * 底部弹出对话框，背景全屏
     */
    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_dialog_title);
        container = findViewById(R.id.fl_dialog_container);

        findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击确定，则关闭对话框，并回调
                dismiss();

                // dismiss runs before the callback; the values are whatever the wheels last
                // reported.
                if (builder != null && builder.listener != null) {
                    builder.listener.onTimeSelected(selectedYear, selectedMonth, selectedDay, selectedHour, selectedMinute);
                }
            }
        });

        if (builder == null) {
            return;
        }

        // The title is hidden when it is null or empty.
        if (TextUtils.isEmpty(builder.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(builder.title);
        }

        if (builder.contentView != null) {
            // The caller's view is added to the container; Android throws if that view already has
            // a parent.
            container.addView(builder.contentView);
        }

        PickerView itemPvYear = findViewById(R.id.pv_time_picker_year);
        PickerView itemPvMonth = findViewById(R.id.pv_time_picker_month);
        PickerView itemPvDay = findViewById(R.id.pv_time_picker_day);
        PickerView itemPvHour = findViewById(R.id.pv_time_picker_hour);
        PickerView itemPvMinute = findViewById(R.id.pv_time_picker_minute);

        // Hour and minute wheels are only made visible in MINUTE mode; otherwise their visibility
        // is whatever the layout sets.
        if (builder.scrollType == SCROLL_TYPE.DAY) {
            pickers = new PickerView[]{itemPvYear, itemPvMonth, itemPvDay};

        } else if (builder.scrollType == SCROLL_TYPE.MINUTE) {
            pickers = new PickerView[]{itemPvYear, itemPvMonth, itemPvDay, itemPvHour, itemPvMinute};
            itemPvHour.setVisibility(View.VISIBLE);
            itemPvMinute.setVisibility(View.VISIBLE);
        }

        initPickers();
    }

    private void initPickers() {
        String startTimeStringVal = builder.startDate;
        String endTimeStringVal = builder.endDate;

        // Each calendar starts at the current time, which is what stays if its string is empty
        // (initial time) or fails to parse.
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        selectedCalendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(builder.selectedTime)) {
            try {
                Date date = formatter.parse(builder.selectedTime);
                selectedCalendar.setTime(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(startTimeStringVal)) {
            try {
                Date date = formatter.parse(startTimeStringVal);
                startCalendar.setTime(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Default range when no string is given: 1970-01-01 00:00:00 to 2049-12-31 23:59:59.
            // Calendar months are zero-based, so 0 is January and 11 is December.
            startCalendar.set(1970, 0, 1, 0, 0, 0);
        }

        if (!TextUtils.isEmpty(endTimeStringVal)) {
            try {
                Date date = formatter.parse(endTimeStringVal);
                endCalendar.setTime(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            endCalendar.set(2049, 11, 31, 23, 59, 59);
        }

        years = new ArrayList<>();
        months = new ArrayList<>();
        days = new ArrayList<>();

        int startYear = startCalendar.get(Calendar.YEAR);
        int endYear = endCalendar.get(Calendar.YEAR);
        // One item per year, inclusive at both ends; the value is the Integer year and the label
        // adds the 年 suffix.
        for (int i = startYear; i <= endYear; i++) {
            final int year = i;
            years.add(new PickerItem() {
                @Override
                public Object getValue() {
                    return year;
                }

                @Override
                public String getLabel() {
                    return year + "年";
                }
            });

        }

        // If the end year comes before the start year, the list is empty and setup stops before
        // any other wheel gets data or listeners.
        if (years.isEmpty()) {
            return;
        }

        pickers[0].setPickerList(years);

        // The listeners cast each item value to Integer, which holds because every list here is
        // built from Integer-valued items.
        pickers[0].setOnPickerItemSelectedListener(new PickerView.OnPickerItemSelectedListener() {
            @Override
            public void onItemSelected(int pos, Object item) {
                onYearChanged(pos, (Integer) item);
            }
        });

        pickers[1].setOnPickerItemSelectedListener(new PickerView.OnPickerItemSelectedListener() {
            @Override
            public void onItemSelected(int pos, Object item) {
                onMonthChanged(pos, (Integer) item);
            }
        });

        pickers[2].setOnPickerItemSelectedListener(new PickerView.OnPickerItemSelectedListener() {
            @Override
            public void onItemSelected(int pos, Object item) {
                onDayChanged(pos, (Integer) item);
            }
        });

        // Hours and minutes are not limited by the range. Both lists start at 0, so an item's
        // index equals its value, and the initial hour and minute can be used directly as indices.
        if (builder.scrollType == SCROLL_TYPE.MINUTE) {
            hours = new ArrayList<>();
            minutes = new ArrayList<>();

            for (int i = 0; i < 24; i++) {
                final int hour = i;
                hours.add(new PickerItem() {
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

            for (int i = 0; i < 60; i++) {
                final int minute = i;
                minutes.add(new PickerItem() {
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

            pickers[3].setPickerList(hours);
            pickers[4].setPickerList(minutes);

            selectedHour = selectedCalendar.get(Calendar.HOUR_OF_DAY);
            selectedMinute = selectedCalendar.get(Calendar.MINUTE);

            pickers[3].setSelectedIndex(selectedHour);
            pickers[4].setSelectedIndex(selectedMinute);

            pickers[3].setOnPickerItemSelectedListener(new PickerView.OnPickerItemSelectedListener() {
                @Override
                public void onItemSelected(int pos, Object item) {
                    selectedHour = (Integer) item;
                }
            });

            pickers[4].setOnPickerItemSelectedListener(new PickerView.OnPickerItemSelectedListener() {
                @Override
                public void onItemSelected(int pos, Object item) {
                    selectedMinute = (Integer) item;
                }
            });

        }

        //通过设置的初始时间，初始化年份，月份，日期的选项
        int targetYear = selectedCalendar.get(Calendar.YEAR);
        // If the initial year is outside the range, the first year (index 0) is used.
        int targetYearIndex = 0;
        for (int i = 0; i < years.size(); i++) {
            int year = (Integer) (years.get(i).getValue());
            if (targetYear == year) {
                targetYearIndex = i;
                break;
            }
        }
        pickers[0].setSelectedIndex(targetYearIndex);
        // Called directly, so month and day lists are built for the initial year without waiting
        // for the wheel to report a selection.
        onYearChanged(targetYearIndex, (Integer) (years.get(targetYearIndex).getValue()));
    }

    /**
     * 当滚动选择的时间年份变化时
     */
    private void onYearChanged(int index, int year) {
        selectedYear = year;
        months.clear();
        // Months are cut only in the range's first and last years. Example: a range from
        // 2020-03-15 to 2021-06-10 gives months 2–11 for 2020 and 0–5 for 2021, labelled 3月–12月
        // and 1月–6月.
        int startMonth = year == startCalendar.get(Calendar.YEAR) ? startCalendar.get(Calendar.MONTH) : 0;
        final int endMonth = year == endCalendar.get(Calendar.YEAR) ? endCalendar.get(Calendar.MONTH) : 11;
        for (int i = startMonth; i <= endMonth; i++) {
            final int month = i;
            months.add(new PickerItem() {
                @Override
                public Object getValue() {
                    return month;
                }

                @Override
                public String getLabel() {
                    return (month + 1) + "月";
                }
            });

        }
        // The shared months list is cleared and refilled in place, then handed to the wheel again.
        pickers[1].setPickerList(months);

        if (months.isEmpty()) {
            return;
        }

        //通过设置的初始时间，初始化月份的选项
        if (selectedCalendar.get(Calendar.YEAR) == selectedYear) {
            // The initial month is kept when the chosen year is the initial year and that month is
            // still in the list; otherwise the first month is used. Either way onMonthChanged
            // rebuilds the days.
            int targetMonth = selectedCalendar.get(Calendar.MONTH);
            for (int i = 0; i < months.size(); i++) {
                int month = (Integer) (months.get(i).getValue());
                if (targetMonth == month) {
                    pickers[1].setSelectedIndex(i);
                    onMonthChanged(i, (Integer) (months.get(i).getValue()));
                    return;
                }
            }
        }

        pickers[1].setSelectedIndex(0);
        onMonthChanged(0, (Integer) (months.get(0).getValue()));
    }

    private void onDayChanged(int index, int day) {
        selectedDay = day;
    }

    /**
     * 当滚动选择的时间月份变化时
     */
    private void onMonthChanged(int index, int month) {
        selectedMonth = month;
        days.clear();
        // Days are cut to the range's start or end day only in that exact year and month, and -1
        // marks no cut. Example: with a start of 2020-03-15, March 2020 begins at day 15.
        int startDay = selectedYear == startCalendar.get(Calendar.YEAR) && month == startCalendar.get(Calendar.MONTH) ? startCalendar.get(Calendar.DAY_OF_MONTH) : -1;
        int endDay = selectedYear == endCalendar.get(Calendar.YEAR) && month == endCalendar.get(Calendar.MONTH) ? endCalendar.get(Calendar.DAY_OF_MONTH) : -1;
        if (startDay == -1) {
            startDay = 1;
        }
        if (endDay == -1) {
            Calendar tempCalendar = Calendar.getInstance();
            //先置为1日，避免当天日期超出所选月份天数时滚到下个月
            tempCalendar.set(Calendar.DAY_OF_MONTH, 1);
            tempCalendar.set(Calendar.YEAR, selectedYear);
            tempCalendar.set(Calendar.MONTH, month);
            // The real length of the month, e.g. 29 for February 2024 and 30 for April.
            endDay = tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        for (int i = startDay; i <= endDay; i++) {
            final int day = i;
            days.add(new PickerItem() {
                @Override
                public Object getValue() {
                    return day;
                }

                @Override
                public String getLabel() {
                    return day + "日";
                }
            });

        }
        pickers[2].setPickerList(days);

        if (days.isEmpty()) {
            return;
        }

        //通过设置的初始时间，初始化日期的选项
        if (selectedCalendar.get(Calendar.YEAR) == selectedYear
                && selectedCalendar.get(Calendar.MONTH) == selectedMonth) {
            // Same rule as for months: the initial day is kept only if year and month match and
            // the day is still in the list, else the first day is used.
            int targetDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);

            for (int i = 0; i < days.size(); i++) {
                int day = (Integer) (days.get(i).getValue());
                if (targetDay == day) {
                    pickers[2].setSelectedIndex(i);
                    onDayChanged(i, (Integer) (days.get(i).getValue()));
                    return;
                }
            }
        }
        pickers[2].setSelectedIndex(0);
        onDayChanged(0, (Integer) (days.get(0).getValue()));
    }

    /**
     * 建造者，用于构造TimePickerDialog中必要的参数
     */

    public static final class Builder {

        /**
         * Both default to true, and this builder has no setter for them, so create always applies
         * true.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private CharSequence title;
        private OnDateSetListener listener;
        private View contentView;
        /**
         * Defaults to DAY, and setScrollType maps null to DAY, so it is never null.
         */
        private SCROLL_TYPE scrollType = SCROLL_TYPE.DAY;
        private String startDate;
        private String endDate;
        private String selectedTime;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View view) {
            contentView = view;
            return this;
        }

        public Builder setScrollType(SCROLL_TYPE scrollType) {
            if (scrollType == null) scrollType = SCROLL_TYPE.DAY;
            this.scrollType = scrollType;
            return this;
        }

        public Builder setOnTimeSelectListener(OnDateSetListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Both strings use the yyyy-MM-dd HH:mm:ss pattern; a null or empty one selects the
         * default bound.
         */
        public Builder setRange(String startTime, String endTime) {
            startDate = startTime;
            endDate = endTime;
            return this;
        }

        /**
         * Same pattern; null or empty means the current time.
         */
        public Builder setSelectedTime(String time) {
            selectedTime = time;
            return this;
        }

        public TimePickerDialog create() {
            // Only constructs the dialog; the views and wheels are built later in onCreate, when
            // it is first shown.
            TimePickerDialog dialog = new TimePickerDialog(this, R.style.IOSTimePickerDialog);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }
    }
}
