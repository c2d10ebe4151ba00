/*
 * Builds a dialog with a bar (left text, title, right text) above a platform DatePicker, limited
 * to start and end dates parsed in yyyy.MM.dd. The right text reads the picker's date, formats it
 * in the same pattern and passes the string to both the constructor's listener and the optional
 * title-text listener. The left text only dismisses the dialog and reports an empty string.
 * show(String) preselects a date before showing, and the text setters change the bar labels at any
 * time.
 */
package com.hm.iou.uikit.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 底部日期选择框：标题、左右两个文字按钮，时间格式 yyyy.MM.dd，可选范围 [startTime, endTime]
 */
public class CustomDatePicker extends Dialog {

    public interface OnTimeSelectedListener {
        void onTimeSelected(String time);
    }

    public interface OnTitleTextClickListener {
        void onRightTextClick(DialogInterface dialog, String selectTime);

        void onLeftTextClick(DialogInterface dialog, String noTime);
    }

    /**
     * SimpleDateFormat is lenient by default, so "2020.13.05" parses as 2021.01.05 instead of
     * failing.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy.MM.dd");
    private final OnTimeSelectedListener mListener;
    private OnTitleTextClickListener mTitleListener;
    private final DatePicker mDatePicker;
    private final TextView mTvTitle;
    private final TextView mTvLeft;
    private final TextView mTvRight;
    private boolean mShowSeconds = true;
    private boolean mScrollable = true;

    public CustomDatePicker(Context context, OnTimeSelectedListener listener, String startTime, String endTime) {
        super(context);
        mListener = listener;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        mTvLeft = newText(context, "取消");
        mTvTitle = newText(context, "");
        mTvTitle.setGravity(Gravity.CENTER);
        mTvRight = newText(context, "确定");
        bar.addView(mTvLeft);
        // Width 0 with weight 1 lets the title fill the space between the two side labels.
        bar.addView(mTvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mTvRight);
        root.addView(bar);
        mDatePicker = new DatePicker(context);
        try {
            // If startTime fails to parse, the catch also skips setMaxDate. If only endTime fails,
            // the minimum stays set.
            mDatePicker.setMinDate(mFormat.parse(startTime).getTime());
            mDatePicker.setMaxDate(mFormat.parse(endTime).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        root.addView(mDatePicker);
        setContentView(root);
        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mTitleListener != null) {
                    // The left text always passes an empty string, after the dialog has been
                    // dismissed.
                    mTitleListener.onLeftTextClick(CustomDatePicker.this, "");
                }
            }
        });
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // getMonth is 0-based, as Calendar.set expects. The current time of day stays in
                // the Calendar, but the pattern drops it.
                Calendar calendar = Calendar.getInstance();
                calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
                String time = mFormat.format(calendar.getTime());
                if (mListener != null) {
                    // mListener is notified before mTitleListener, and both receive the same
                    // string.
                    mListener.onTimeSelected(time);
                }
                if (mTitleListener != null) {
                    mTitleListener.onRightTextClick(CustomDatePicker.this, time);
                }
            }
        });
    }

    /**
     * All three bar labels are built here, so they share the same padding in raw pixels.
     */
    private static TextView newText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setPadding(40, 30, 40, 30);
        return tv;
    }

    /**
     * 显示并选中time（yyyy.MM.dd），解析失败时选中今天
     */
    public void show(String time) {
        Date date = new Date();
        try {
            date = mFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH is 0-based, which matches what DatePicker.updateDate takes.
        mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        show();
    }

    /**
     * 是否显示秒，本选择框只选到日
     */
    public void setShowSeconds(boolean showSeconds) {
        mShowSeconds = showSeconds;
    }

    /**
     * 是否循环滚动
     */
    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    /**
     * Overrides Dialog's title so the text goes to the bar's centre label, not to the window
     * title.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    public void setLeftText(CharSequence text) {
        mTvLeft.setText(text);
    }

    public void setRightText(CharSequence text) {
        mTvRight.setText(text);
    }

    public void setLeftTextColor(int color) {
        mTvLeft.setTextColor(color);
    }

    public void setRightTextColor(int color) {
        mTvRight.setTextColor(color);
    }

    public void setOnTitleTextClickListener(OnTitleTextClickListener listener) {
        mTitleListener = listener;
    }
}
