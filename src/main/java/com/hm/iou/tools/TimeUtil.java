/*
 * Wraps one SimpleDateFormat built from a preset or a custom pattern, to parse strings into epoch
 * milliseconds or Dates and to format dates back. getInstance and ofPattern each return a fresh
 * instance, so separate callers never share a formatter.
 */
package com.hm.iou.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 时间工具，按给定格式解析时间
 */
public class TimeUtil {

    public enum SimpleDateFormatEnum {
        //接口使用的时间格式
        DateFormatForApi("yyyy-MM-dd HH:mm:ss"),
        //页面显示的日期格式
        DateFormatForApp("yyyy.MM.dd");

        private String format;

        SimpleDateFormatEnum(String format) {
            this.format = format;
        }
    }

    /**
     * SimpleDateFormat is not thread-safe, so one TimeUtil should not be used from several threads
     * at once.
     */
    private SimpleDateFormat dateFormat;

    private TimeUtil(String format) {
        // Uses the default locale and time zone.
        dateFormat = new SimpleDateFormat(format);
    }

    public static TimeUtil getInstance(SimpleDateFormatEnum formatEnum) {
        return new TimeUtil(formatEnum.format);
    }

    public long getTimeInMillis(String time) throws ParseException {
        // parse reads from the start of the text, ignores trailing characters and is lenient by
        // default.
        return dateFormat.parse(time).getTime();
    }

    public long getCurrentTimeInMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 按给定格式创建
     */
    public static TimeUtil ofPattern(String pattern) {
        return new TimeUtil(pattern);
    }

    /**
     * 按格式解析时间
     */
    public java.util.Date parse(String time) throws ParseException {
        return dateFormat.parse(time);
    }

    /**
     * 当前时间按格式输出
     */
    public String formatNow() {
        return dateFormat.format(new java.util.Date());
    }

    public java.util.Date getCurrentDate() {
        return new java.util.Date();
    }

    public String formatDate(java.util.Date date) {
        return dateFormat.format(date);
    }
}
