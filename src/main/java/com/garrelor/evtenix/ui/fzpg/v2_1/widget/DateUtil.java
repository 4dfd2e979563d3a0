/*
 * Date helpers on Calendar and SimpleDateFormat in the device's default time zone. Month and week
 * starts come from a calendar set to midnight today, and string conversions use the given pattern
 * with the China locale.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.widget;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /** 本月第一天 0 点的毫秒数 */
    public static Long getTimeOfMonthStart() {
        Calendar c = startOfToday();
        // Day 1 of the current month at 00:00, since the time fields were already zeroed.
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    /** 本周一 0 点的毫秒数 */
    public static Long getTimeOfWeekStart() {
        Calendar c = startOfToday();
        // With Monday as first day, DAY_OF_WEEK resolves inside a Monday-started week, so on a
        // Sunday it goes back six days rather than forward one.
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return c.getTimeInMillis();
    }

    public static String getStrTime(Long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static Date stringToDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            // A string that does not match the pattern yields null.
            return null;
        }
    }

    /** yyyy-MM-dd 加 days 天 */
    public static String getAddDateStr(String date, int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        c.setTime(stringToDate(date, "yyyy-MM-dd"));
        // Adding rolls over month and year, e.g. January 30 plus 3 days gives February 2 in a
        // 28-day February; negative days go backwards.
        c.add(Calendar.DAY_OF_MONTH, days);
        return format.format(c.getTime());
    }

    private static Calendar startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
