/*
 * Formats a past time in milliseconds relative to now. It reads as just now under a minute, as
 * minutes under an hour, as hours within today, as yesterday, and as a full date before that. when
 * and when2 share format and differ only in their patterns.
 */
package com.telladex.lib_datas.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 相对时间：刚刚、n分钟前、n小时前、昨天，更早显示日期。
 */
public class DateUtil {

    /** 更早的时间显示 yyyy-MM-dd */
    public static String when(long millis) {
        return format(millis, "", "yyyy-MM-dd");
    }

    /** 昨天附带时分，更早的时间显示 yyyy-MM-dd HH:mm */
    public static String when2(long millis) {
        return format(millis, " HH:mm", "yyyy-MM-dd HH:mm");
    }

    private static String format(long millis, String yesterdayTime, String datePattern) {
        long diff = System.currentTimeMillis() - millis;
        // A time in the future gives a negative diff and also reads as just now.
        if (diff < 60_000L) return "刚刚";
        // Integer division rounds down: 150000 ms ago gives 2分钟前.
        if (diff < 3_600_000L) return diff / 60_000L + "分钟前";
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long startOfToday = today.getTimeInMillis();
        if (millis >= startOfToday) return diff / 3_600_000L + "小时前";
        // At 00:30, a time from 23:00 is 90 minutes old, so it passes the hour check and reads as
        // yesterday rather than hours ago.
        if (millis >= startOfToday - 86_400_000L) {
            return "昨天" + new SimpleDateFormat(yesterdayTime, Locale.CHINA).format(new Date(millis));
        }
        return new SimpleDateFormat(datePattern, Locale.CHINA).format(new Date(millis));
    }
}
