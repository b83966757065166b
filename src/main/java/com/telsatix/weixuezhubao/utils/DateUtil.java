/*
 * Turns epoch milliseconds into display text, either absolute dates or relative phrases such as
 * minutes or days ago, and turns second counts into clock-style durations. It can also parse a
 * date string back into a Date.
 */
package com.telsatix.weixuezhubao.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration formatting. Times are epoch milliseconds; durations are seconds.
 */
public class DateUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** time formatted with a SimpleDateFormat pattern, e.g. "yyyy-MM-dd HH:mm". */
    public static String formatDateToString(long time, String pattern) {
        // A new SimpleDateFormat is built per call because the class is not thread-safe and so
        // cannot be shared as a static.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** time as "yyyy-MM-dd HH:mm". */
    public static String formatDateToString2(long time) {
        return formatDateToString(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * time relative to now: "刚刚" under a minute, then minutes, hours and days ago up to 30
     * days; older (or future) times as "yyyy-MM-dd".
     */
    public static String format(long time) {
        long diff = System.currentTimeMillis() - time;
        // A negative diff, meaning a time in the future, falls through to the plain date, as do
        // times 30 days or more ago.
        if (diff < 0 || diff >= 30 * DAY) {
            return formatDateToString(time, "yyyy-MM-dd");
        } else if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Integer division rounds down. For example, a diff of 150,000 ms gives 2 minutes.
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        return diff / DAY + "天前";
    }

    /** seconds as "mm:ss", or "HH:mm:ss" from one hour on; e.g. 3725 gives "01:02:05". */
    public static String secondTransform(long seconds) {
        // For example, 59 gives "00:59" and 3600 gives "01:00:00". Minutes never exceed 59 because
        // the hours are removed first.
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /**
     * A "yyyy-MM-dd" date (single-digit month and day allowed) at local midnight; text that does
     * not parse gives the epoch, new Date(0).
     */
    public static Date formatStringDateToLong(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return new Date(0);
        }
    }
}
