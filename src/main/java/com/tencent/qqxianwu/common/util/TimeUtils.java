/*
 * Formats times given in seconds since the epoch, either absolutely or relative to the current
 * clock, and splits millisecond durations into a CountdownTime. Patterns use the default locale
 * and time zone, and relative labels fall back to absolute dates after a day.
 */
package com.tencent.qqxianwu.common.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class TimeUtils {
    private static String formatWithPattern(String pattern, long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Input is in seconds, so it is scaled to milliseconds here; passing milliseconds would
        // yield a far-future date.
        Timestamp ts = new Timestamp(time * 1000);
        return sdf.format(ts);
    }

    public static String formatMonthDayTime(long time) {
        return formatWithPattern("MM-dd HH:mm", time);
    }

    public static String formatChineseDateTime(long time) {
        return formatWithPattern("yyyy年MM月dd日 HH:mm", time);
    }

    public static String formatDate(long time) {
        return formatWithPattern("yyyy-MM-dd", time);
    }

    public static String formatChineseMonthDay(long time) {
        return formatWithPattern("MM 月 dd 日", time);
    }

    public static String formatRelativeDateTime(long time) {
        // Zero or negative times give an empty string rather than an epoch date.
        if (time <= 0) {
            return "";
        }
        // A future time gives a negative diff and shows "刚刚". A diff of 150 gives "2 分钟前" and 7200
        // gives "2 小时前"; from 86400 on, the date is shown.
        long diff = System.currentTimeMillis() / 1000 - time;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + " 分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + " 小时前";
        } else {
            return formatDate(time);
        }
    }

    public static String formatRelativeMonthDay(long time) {
        if (time <= 0) {
            return "";
        }
        long diff = System.currentTimeMillis() / 1000 - time;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + " 分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + " 小时前";
        } else {
            // Uses the same thresholds as formatRelativeDateTime, but older times show only month
            // and day.
            return formatWithPattern("MM-dd", time);
        }
    }



    /**
     * Takes milliseconds: 90,061,000 yields "01" for days, hours, minutes and seconds. Each value
     * is zero-padded to at least two digits, and a day count above 99 keeps all its digits.
     */
    public static CountdownTime splitDuration(long timeinterval_ms) {
        int day = 0;
        int hour = 0;
        int minute = 0;
        int second = 0;
        // The product 86,400,000 fits in an int, and the lower branches only skip units that must
        // be zero.
        if(timeinterval_ms >= 1000*3600*24) {
            day    = (int)(timeinterval_ms/(3600*24*1000));
            hour   = (int)((timeinterval_ms%(3600*24*1000))/(3600*1000));
            minute = (int)(((timeinterval_ms%(3600*24*1000))%(3600*1000))/(60*1000));
            second = (int)((((timeinterval_ms%(3600*24*1000))%(3600*1000))%(60*1000))/1000);
        } else if(timeinterval_ms >= 1000*3600) {
            day    = 0;
            hour   = (int)(timeinterval_ms/(3600*1000));
            minute = (int)((timeinterval_ms%(3600*1000))/(60*1000));
            second = (int)(((timeinterval_ms%(3600*1000))%(60*1000))/1000);
        } else if(timeinterval_ms >= 1000*60) {
            day    = 0;
            hour   = 0;
            minute = (int)(timeinterval_ms/(60*1000));
            second = (int)((timeinterval_ms%(60*1000))/1000);
        } else {
            day    = 0;
            hour   = 0;
            minute = 0;
            second = (int)((timeinterval_ms)/1000);
        }

        CountdownTime countdown = new CountdownTime();
        countdown.setDays(String.format("%02d", day));
        countdown.setHours(String.format("%02d", hour));
        countdown.setMinutes(String.format("%02d", minute));
        countdown.setSeconds(String.format("%02d", second));

        return countdown;
    }
}
