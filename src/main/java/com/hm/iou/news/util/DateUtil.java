/*
 * Turns a "yyyy-MM-dd HH:mm:ss" string into a relative Chinese label. Times from today show as
 * minutes or hours ago. Times from yesterday or the day before show that word plus the clock time.
 * Older times show a date that drops the year when it is the current year. Empty input or a parse
 * failure yields an empty string.
 */
package com.hm.iou.news.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    /**
     * The first pattern defines the accepted input; the other two format dates older than the day
     * before yesterday.
     */
    private static SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");

    public static String friendlyTime(String datetime) {
        if (TextUtils.isEmpty(datetime)) return "";
        try {
            Date date = fullFormat.parse(datetime);
            long ts = date.getTime();
            long now = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(now);
            //当日已过去的时长，包括上午和下午
            long todaySeconds = (calendar.get(Calendar.HOUR_OF_DAY) * 3600
                    + calendar.get(Calendar.MINUTE) * 60
                    + calendar.get(Calendar.SECOND)) * 1000L;

            // The delta is compared with the time elapsed since local midnight, so the buckets
            // follow calendar days, not rolling 24-hour windows. For example, at 01:00 a post from
            // 23:30 the night before has a delta of 90 minutes. That exceeds todaySeconds of 60
            // minutes, so it is labelled yesterday.
            long delta = now - ts;
            // The yesterday and day-before branches cut characters 11 to 16 from the input, its
            // HH:mm part, which relies on the string matching the full pattern.
            if (delta < todaySeconds) {
                //今天
                long minutes = delta / 60000;
                // A negative delta from a future timestamp also lands here and shows as just now.
                if (minutes <= 0) {
                    return "刚刚";
                }
                long hours = minutes / 60;
                if (hours <= 0) {
                    return String.format("%s分钟前", minutes);
                } else {
                    // For example, a delta of 125 minutes gives hours 2 and minutes % 60 of 5.
                    return String.format("%s小时%s分钟前", hours, minutes % 60);
                }
            } else if (delta < todaySeconds + 24 * 3600 * 1000) {
                //昨天
                return String.format("昨天 %s", datetime.substring(11, 16));
            } else if (delta < todaySeconds + 48 * 3600 * 1000) {
                //前天
                return String.format("前天 %s", datetime.substring(11, 16));
            } else {
                //2天前
                Calendar c = Calendar.getInstance();
                // The full date is shown only when the post's year differs from the current year.
                c.setTimeInMillis(ts);
                if (c.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
                    //非今年
                    return DateUtil.dayFormat.format(c.getTime());
                } else {
                    //今年
                    return DateUtil.monthDayFormat.format(c.getTime());
                }
            }
        } catch (Exception e) {
            // Any parse or formatting error is printed, and the method falls through to return an
            // empty string.
            e.printStackTrace();
        }
        return "";
    }
}
