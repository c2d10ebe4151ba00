/*
 * Turns dates and API date-time strings into Chinese display text. formatApiDateTime and
 * formatApiDateTimeWithWeekday both parse with TimeUtil's API format and return the input
 * unchanged when parsing fails. The first then hands off to formatDateTime for a relative
 * month-day label, and the second appends getWeekdayName to a full year-to-minute date.
 */
package com.hm.iou.create.business.debtbook.convert;

import com.hm.iou.tools.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DebtTimeFormatter {

    /**
     * Dates in the compared year get "MM月dd日 HH:mm" plus a today or yesterday marker, chosen by
     * matching day-of-year; other years get a year prefix. For example, if today is day 64, a
     * same-year date on day 63 gets " （昨天）".
     */
    public static String formatDateTime(Date date) {
        StringBuilder sb = new StringBuilder();
        // Created per call, using the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
        Date currentDate = new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        //当前时间所在一年的第几天
        int currentDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        //前一天所在一年的第几天
        int yesterdayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        //前一天所在的年
        int currentYear = calendar.get(Calendar.YEAR);

        //目标时间所在的一年第几天
        calendar.setTime(date);
        int dateDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        //目标时间所在的年
        int dateYear = calendar.get(Calendar.YEAR);
        // Formatted once here, because both branches reuse the same month-day-time text.
        String temp = sdf.format(date);
        if (currentYear == dateYear) {
            //今年
            sb.append(temp);
            if (currentDayOfYear == dateDayOfYear) {
                sb.append(" （今天）");
            }
            if (yesterdayOfYear == dateDayOfYear) {
                sb.append(" （昨天）");
            }
        } else {
            //非今年
            sb.append(dateYear).append("年 ").append(temp);
        }
        return sb.toString();
    }

    /**
     * 返回指定日期是星期几
     */
    public static String getWeekdayName(Date date) {
        String week_name = null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // 获取指定日期转换成星期几
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers weekdays from SUNDAY = 1 to SATURDAY = 7.
        if (1 == week) {
            week_name = "星期日";
        } else if (2 == week) {
            week_name = "星期一";
        } else if (3 == week) {
            week_name = "星期二";
        } else if (4 == week) {
            week_name = "星期三";
        } else if (5 == week) {
            week_name = "星期四";
        } else if (6 == week) {
            week_name = "星期五";
        } else if (7 == week) {
            week_name = "星期六";
        }
        return week_name;
    }
    public static String formatApiDateTime(String apiDateTime) {
        Date date = null;
        try {
            date = TimeUtil.getInstance(TimeUtil.SimpleDateFormatEnum.DateFormatForApi).parse(apiDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A failed parse leaves date null, so the raw string is returned rather than an error.
        if (date == null) {
            return apiDateTime;
        }
        return formatDateTime(date);
    }

    /**
     * 日期格式化成 yyyy年  MM月dd日  HH:mm 后接星期几
     */
    public static String formatApiDateTimeWithWeekday(String apiDateTime) {
        Date date = null;
        try {
            date = TimeUtil.getInstance(TimeUtil.SimpleDateFormatEnum.DateFormatForApi).parse(apiDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return apiDateTime;
        }
        // The pattern ends in two spaces, which separate the time from the weekday appended next.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年  MM月dd日  HH:mm  ");
        return sdf.format(date) + getWeekdayName(date);
    }
}
