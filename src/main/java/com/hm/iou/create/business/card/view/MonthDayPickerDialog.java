/*
 * Shows a bottom dialog with a month wheel and a day wheel, configured through Builder. On
 * creation it clamps the builder's month to 0-11 and its day to 1-31, then fills the month wheel
 * and three day lists of 28, 30 and 31 entries. Each month change swaps the day wheel's list and
 * reselects a day that fits. The current choices live in monthIndex and dayIndex. The cancel view
 * dismisses the dialog and passes both values to the builder's listener.
 */
package com.hm.iou.create.business.card.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hm.iou.create.R;
import com.hm.iou.uikit.datepicker.PickerData;
import com.hm.iou.uikit.datepicker.PickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 月份和日期选择器，如1月22日
 */
public class MonthDayPickerDialog extends Dialog {

    /**
     * Holds the title, listener and starting date, all read in initViews.
     */
    private Builder builder;

    /**
     * Index 0 is the month wheel and index 1 is the day wheel.
     */
    private PickerView[] pickerViews;

    private List<PickerData.PickerItem> monthItems;
    /**
     * The three day lists share their item objects, so each day item is created once.
     */
    private List<PickerData.PickerItem> days1To28;
    private List<PickerData.PickerItem> days1To30;
    private List<PickerData.PickerItem> days1To31;

    //月份的索引，取值0-11
    private int monthIndex;
    //日期的索引，取值1-31
    private int dayIndex;

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_month_day_picker);
        // Views are looked up in initViews, so it must follow setContentView.
        applyWindowLayout();
        initViews();
    }

    private MonthDayPickerDialog(final Builder builder, int themeResId) {
        super(builder.context, themeResId);
        this.builder = builder;
    }

    private void applyWindowLayout() {
        final Window window = getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        // Full screen width, anchored to the bottom edge.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_title);

        // This is where the listener is called: it reports the month (0-11) and the day currently
        // held.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (builder != null && builder.listener != null) {
                    builder.listener.onDateSelected(monthIndex, dayIndex);
                }
            }
        });

        // Without a builder the title and wheels are never set up.
        if (builder == null) return;

        if (TextUtils.isEmpty(builder.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(builder.title);
        }

        // An unset month (-1) or any value outside 0-11 starts at January.
        if(builder.month >= 0 && builder.month <= 11){
            monthIndex = builder.month;
        } else {
            monthIndex = 0;
        }

        // Likewise, an unset or out-of-range day starts at the 1st.
        if(builder.day >= 1 && builder.day <= 31){
            dayIndex = builder.day;
        } else {
            dayIndex = 1;
        }

        pickerViews = new PickerView[] {
                findViewById(R.id.pv_month),
                findViewById(R.id.pv_day)};

        initPickers();
    }

    private void initPickers() {
        monthItems = new ArrayList<>();
        days1To28 = new ArrayList<>();
        days1To30 = new ArrayList<>();
        days1To31 = new ArrayList<>();

        for (int i = 0; i < 12; i++) {
            final int month = i;
            // Each month item's value is 0-11 while its label is one higher; value 0 shows as 1月.
            monthItems.add(new PickerData.PickerItem() {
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

        for (int i = 0; i < 31; i++) {
            final int dayValue = i + 1;
            PickerData.PickerItem item = new PickerData.PickerItem() {
                @Override
                public Object getValue() {
                    return dayValue;
                }

                @Override
                public String getLabel() {
                    return dayValue + "日";
                }
            };
            // Each day goes into every list long enough to hold it; day 29 lands in the 30- and
            // 31-day lists but not the 28-day list.
            if (dayValue <= 28) {
                days1To28.add(item);
                days1To30.add(item);
                days1To31.add(item);
            } else if (dayValue <= 30) {
                days1To30.add(item);
                days1To31.add(item);
            } else if (dayValue <= 31) {
                days1To31.add(item);
            }
        }
        pickerViews[0].setPickerList(monthItems);
        pickerViews[0].setOnPickerItemSelectedListener(new PickerView.OnPickerItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object value) {
                onMonthChanged(position, (Integer) value);
            }
        });
        pickerViews[1].setOnPickerItemSelectedListener(new PickerView.OnPickerItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object value) {
                setSelectedDay(position, (Integer) value);
            }
        });
        // monthIndex was already clamped in initViews, so this repeats the same bound.
        int index = monthIndex;
        if (index < 0 || index > 11) {
            index = 0;
            monthIndex = index;
        }
        pickerViews[0].setSelectedIndex(index);
        // Called directly so that the day wheel gets its list and selection before any user
        // scroll.
        onMonthChanged(index, monthIndex);
    }

    private void setSelectedDay(int index, int value) {
        // dayIndex holds the day value itself, 1 to 31, not a position in the day list.
        dayIndex = value;
    }

    /**
     * Chooses the day list by month length, giving February 28 days, then reselects the held day
     * clamped into the new list. For example, with day 31 held, switching to April turns position
     * 30 into 29, so day 30 is selected and stored.
     */
    private void onMonthChanged(int index, int value) {
        monthIndex = value;
        int month = value + 1;
        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
            pickerViews[1].setPickerList(days1To31);
        } else if (month == 2) {
            pickerViews[1].setPickerList(days1To28);
        } else {
            pickerViews[1].setPickerList(days1To30);
        }

        List<PickerData.PickerItem> data = pickerViews[1].getDataList();
        int dayIndex = this.dayIndex - 1;
        if (dayIndex < 0) dayIndex = 0;
        if (dayIndex >= data.size() - 1) {
            dayIndex = data.size() - 1;
        }
        pickerViews[1].setSelectedIndex(dayIndex);
        PickerData.PickerItem dayItem = data.get(dayIndex);
        setSelectedDay(dayIndex, (Integer) dayItem.getValue());
    }

    public static final class Builder {
        private Context context;
        private CharSequence title;
        private OnDateSelectListener listener;
        /**
         * Applied in create; both start true, so the back key and outside taps dismiss the dialog.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        /**
         * -1 means unset, which makes initViews fall back to January 1st.
         */
        private int month = -1;
        private int day = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setListener(OnDateSelectListener listener) {
            this.listener = listener;
            return this;
        }

        //month取值0-11
        public Builder setDate(int month, int day){
            // day is 1-31; out-of-range values are replaced when the dialog builds its views.
            this.month = month;
            this.day = day;
            return this;
        }

        /**
         * The dialog keeps this builder and reads its settings in onCreate.
         */
        public MonthDayPickerDialog create() {
            final MonthDayPickerDialog dialog = new MonthDayPickerDialog(this, R.style.Theme_HM_Dialog_Common);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }
    }

    /**
     * Receives the month as 0-11 and the day as 1-31.
     */
    public interface OnDateSelectListener {

        //month取值0-11
        void onDateSelected(int month, int day);
    }
}
