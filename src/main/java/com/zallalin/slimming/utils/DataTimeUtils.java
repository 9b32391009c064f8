/*
 * Converts between millisecond timestamps, "yyyy-MM-dd" dates and "yyyy-MM-dd HH:mm:ss" times.
 * Formatting and parsing use the default time zone. Several methods pass timestamps as decimal
 * strings, so values from getCurrentTimer and dateToStamp can go straight into stampToDate or
 * stampToDateYear. A string that fails to parse becomes 0 rather than an error.
 */
package com.zallalin.slimming.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：日期为 yyyy-MM-dd，时间为 yyyy-MM-dd HH:mm:ss，时间戳为毫秒
 */
public class DataTimeUtils {
    private static final String DAY = "yyyy-MM-dd";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY_MS = 24 * 60 * 60 * 1000L;
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static String format(String pattern, long ms) {
        // A new formatter is built on every call, so no SimpleDateFormat instance is ever shared
        // between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    /**
     * 解析失败返回 0
     */
    private static long parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String getCurrentDate() {
        return format(DAY, System.currentTimeMillis());
    }

    /**
     * 当前时间戳
     */
    public static String getCurrentTimer() {
        // This returns the raw millisecond count as text, which stampToDate and stampToDateYear
        // accept back.
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getCurrent() {
        return format(TIME, System.currentTimeMillis());
    }

    public static long dateToLong(String date) {
        return parse(DAY, date);
    }

    public static String stampToDateYear(String ms) {
        // Long.parseLong throws NumberFormatException when ms is not a decimal integer.
        return format(DAY, Long.parseLong(ms));
    }

    /**
     * start 比 end 晚的天数
     */
    public static int getIntervalDate(String start, String end) {
        // Two dates two days apart differ by 172800000 ms, which gives 2. Rounding absorbs a
        // 23-hour or 25-hour day from a daylight-saving change, where truncating 82800000 /
        // 86400000 would give 0. The result is negative when start is before end.
        return (int) Math.round((dateToLong(start) - dateToLong(end)) / (double) DAY_MS);
    }

    /**
     * 秒数格式化为 "天-小时"；不足一天为 "小时"；不足一小时为 ""
     */
    public static String formatDateDay(long second) {
        // For example, 90000 s gives 1 day and 90000 % 86400 / 3600 = 1 hour, so "1-1". 7200 s
        // gives "2", and 3599 s gives "". Minutes and seconds are always dropped.
        long day = second / (24 * 3600);
        long hour = second % (24 * 3600) / 3600;
        if (day > 0) {
            return day + "-" + hour;
        }
        return hour > 0 ? String.valueOf(hour) : "";
    }

    public static String dateToStamp(String time) {
        // A time that fails to parse yields "0".
        return String.valueOf(parse(TIME, time));
    }

    public static String stampToDate(String ms) {
        return format(TIME, Long.parseLong(ms));
    }

    public static Date getStrToDate(String date) {
        // A date that fails to parse yields the epoch Date, built from 0.
        return new Date(parse(DAY, date));
    }

    public static String getWeekOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 indexes WEEKS with
        // Sunday first.
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
