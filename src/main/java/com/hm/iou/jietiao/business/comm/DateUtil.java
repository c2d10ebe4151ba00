package com.hm.iou.jietiao.business.comm;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    public static String formatDate(String date, String format) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            // The input must match this exact pattern; any parse failure lands in the catch and
            // yields "".
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
            // A value that parses to millisecond 0 of the epoch is treated as no date and shown as
            // empty.
            if (d.getTime() == 0) {
                return "";
            }
            return new SimpleDateFormat(format).format(d);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    public static String toDotDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        return date.replace("-", ".");
    }

    public static String formatNow(String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        Date d = calendar.getTime();
        return new SimpleDateFormat(format).format(d);
    }

    /**
     * Formats a number of seconds as HH:mm:ss.
     */
    public static String formatDuration(int duration) {
        // Zero and negative counts both give all zeros.
        if (duration <= 0) {
            return "00:00:00";
        }
        int hour = 0;
        int minute = 0;
        // Example: 3725 seconds gives minute 62 and duration 5, then hour 1 and minute 2, so the
        // result is "01:02:05".
        if (duration >= 60) {
            minute = duration / 60;
            duration = duration % 60;
        }

        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }

        // Hours are not capped, so 100 hours or more print with three or more digits.
        return (hour < 10 ? "0" : "") + hour + ":" + (minute < 10 ? "0" : "") + minute + ":" + (duration < 10 ? "0" : "") + duration;
    }

    public static String formatShortDate(String date) {
        String formatDate = toDotDate(date);
        // A full "yyyy-MM-dd HH:mm:ss" value becomes "yyyy.MM.dd HH:mm:ss", and the first 10
        // characters keep only "yyyy.MM.dd".
        if (formatDate.length() > 10) {
            return formatDate.substring(0, 10);
        }
        return formatDate;
    }

}
