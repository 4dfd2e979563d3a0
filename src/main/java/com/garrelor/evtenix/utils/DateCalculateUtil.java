package com.garrelor.evtenix.utils;

import java.util.Calendar;

/**
 * 日期计算: month lengths and weekdays for the calendar views. Months are 0-based as in Calendar.
 */
public class DateCalculateUtil {

    /** Days in the month. */
    public static int getMonthDays(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Weekday of the month's first day, 1 (Sunday) to 7 (Saturday). */
    public static int getFirstDayWeek(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        return c.get(Calendar.DAY_OF_WEEK);
    }
}
