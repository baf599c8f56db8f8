/*
 * Tells whether two epoch-millisecond times fall on the same calendar day in the device's default
 * time zone, and formats a date with a pattern that defaults to year-month-day.
 */
package com.qualalix.library.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Function: 时间工具类
 */
public final class DateUtils {
    /**
     * 24 小时的毫秒值
     */
    private static final long DAY_MILLISECONDS = 60 * 60 * 24 * 1000L;

    /**
     * 判断两个时间是否是同一天
     *
     * @param time1 第一个时间
     * @param time2 第二个时间
     * @return true当前是同一天, false不是同一天
     */
    public static boolean isSameDay(long time1, long time2) {
        // Times 24 hours or more apart can never share a day, so the day-index comparison runs
        // only for closer pairs.
        if (Math.abs(time1 - time2) < DAY_MILLISECONDS) {
            long t1 = getDayIndex(time1);
            long t2 = getDayIndex(time2);

            return t1 == t2;
        }
        return false;
    }

    /**
     * 获取当前时间的天数索引值
     *
     * @param time 时间
     * @return 天数索引值
     */
    private static long getDayIndex(long time) {
        TimeZone tz = TimeZone.getDefault();
        // The zone offset at that instant, daylight saving included, turns UTC into local time; at
        // +8h, time 0 becomes 28,800,000, and dividing by 86,400,000 gives day 0.
        long offset = tz.getOffset(time);
        time += offset;
        return time / DAY_MILLISECONDS;
    }

    public static String formatDate(String pattern, Date date) {
        if (date == null) return null;
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
