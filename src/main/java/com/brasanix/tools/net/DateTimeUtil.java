/*
 * Formats times as short Chinese display text. getTimeFormatText chooses a form by comparing a
 * date's year and day of year with the current time. formatSeconds spells out a duration given in
 * seconds as days, hours, minutes and seconds.
 */
package com.brasanix.tools.net;

import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {

    private static final long minute = 60 * 1000;
    private static final long hour = minute * 60;
    private static final long day = hour * 24;
    private static final long month = day * 31;
    private static final long year = month * 12;

    /**
     * @param date
     * @return
     * @Description 将时间转换成显示用的文字
     */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return null;
        }
        String result = null;

        Calendar calendar = Calendar.getInstance();
        int nowbydoy = calendar.get(Calendar.DAY_OF_YEAR);
        int nowbyy = calendar.get(Calendar.YEAR);
        // One Calendar serves both values: today's year and day are read first, then setTime
        // replaces them with the message date.
        calendar.setTime(date);
        int msgy = calendar.get(Calendar.YEAR);
        int msgbydoy = calendar.get(Calendar.DAY_OF_YEAR);
        int minutes = calendar.get(Calendar.MINUTE);
        // The hour is not zero-padded but the minutes are, giving for example 9:05.
        String houreString = calendar.get(Calendar.HOUR_OF_DAY) + ":";
        if (minutes < 10)
            houreString += "0" + minutes;
        else
            houreString += minutes;
        result = houreString;
        int mesageweek = calendar.get(Calendar.DAY_OF_WEEK);

        if (nowbydoy == msgbydoy && nowbyy == msgy) {
            // 当天的消息 显示 时:分
            result = houreString;
        } else if ((nowbydoy - msgbydoy) == 1 && nowbyy == msgy) {
            // 如果在同一年 与今天相关一天以内 显示 昨天 时:分
            result = "昨天 " + houreString;
        } else if ((nowbydoy - msgbydoy) > 1 && nowbyy == msgy) {
            // 如果在同一年内 显示 日月 时:分
            result = calendar.get(Calendar.MONTH) + 1 + "月"
                    + calendar.get(Calendar.DAY_OF_MONTH) + "日"
                    + " " + houreString + " ";
        } else {
            // 其他 显示日年 时:分
            result = msgy + "年" + (calendar.get(Calendar.MONTH) + 1) + "月"
                    + calendar.get(Calendar.DAY_OF_MONTH) + "日"
                    + houreString + " ";
        }

        return result;
    }

    /**
     * @param time
     * @return
     * @Description 格式化秒为其他时间单位
     */
    public static String formatSeconds(long time) {
        // Example: 3725 gives 5 seconds and 62 minutes; since 62 > 60, the result is 1小时2分5秒. An
        // input of exactly 60 stays 60秒.
        String result = time + "秒";
        if (time > 60) { //大于一分钟
            long second = time % 60;
            long min = time / 60;
            result = min + "分" + second + "秒";
            // Strictly greater, so 3600 to 3659 seconds (60 minutes) still read as 60分x秒.
            if (min > 60) { //大于一小时
                long hour = time / 60 / 60;
                long min1 = (time / 60) % 60;
                result = hour + "小时" + min1 + "分" + second + "秒";
                // On an exact multiple of 24 hours, only days are shown and leftover minutes and
                // seconds are dropped. Example: 86461 gives hour 24 and so just 1天.
                if (hour % 24 == 0) {   //小时数为24的整数倍
                    long day = time / 60 / 60 / 24;
                    result = day + "天";
                } else if (hour > 24) {
                    long day = time / 60 / 60 / 24;
                    result = day + "天" + (time / 60 / 60 % 24) + "小时"
                            + min1 + "分" + second + "秒";
                }
            }
        }
        return result;
    }
}
