/*
 * Date helpers on the device's default calendar: formatting of now or a given date, the weekday of
 * a "yyyy-MM-dd" text, every day of a range, month lengths, and the first and last day of the
 * week, month and semester that hold a date. The range methods move the date to midnight through
 * startOfDay. Each last-day method starts from its first-day one, so both ends are midnights.
 */
package com.garrelor.evtenix.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期计算
 */
public class DateCalculateUtil {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since that field runs from 1 for Sunday to 7 for
     * Saturday.
     */
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String dataFormat(String pattern) {
        return dataFormat(new Date(), pattern);
    }

    public static String dataFormat(Date date, String pattern) {
        // A new formatter on each call, so no formatter instance is shared across threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** 今天，yyyy-MM-dd */
    public static String dataFormatYYMMDD() {
        return dataFormat("yyyy-MM-dd");
    }

    /** 本月，yyyy-MM */
    public static String dateFormatYearMonth() {
        return dataFormat("yyyy-MM");
    }

    /** yyyy-MM-dd 这天是星期几 */
    public static String getWeek(String date) throws ParseException {
        Calendar c = Calendar.getInstance();
        c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** 从开始到结束（含）的每一天，yyyy-MM-dd */
    public static List<String> getBegDateEndDate(String begDate, String endDate) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        c.setTime(format.parse(begDate));
        Date end = format.parse(endDate);
        List<String> list = new ArrayList<>();
        // The end day is included because the loop stops only once the day lies after it. A begin
        // later than the end gives an empty list. From the 30th of a 31-day month to the 2nd of
        // the next gives four days.
        while (!c.getTime().after(end)) {
            list.add(format.format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /** 今天是本月的第几天 */
    public static int getDayInMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** 本月的天数 */
    public static int getDayOfMonth() {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** month 从 0 起 */
    public static int getMonthDays(int year, int month) {
        Calendar c = Calendar.getInstance();
        // Clearing first drops the time of day taken from now, so only the year, the month and day
        // 1 count.
        c.clear();
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** 该月第一天是星期几，1 为星期日 */
    public static int getFirstDayWeek(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    public static Date getFirstDayOfWeek(Date date) {
        Calendar c = startOfDay(date);
        // With Monday as the first day of the week, setting MONDAY moves a Sunday back six days to
        // its own week's Monday instead of forward.
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return c.getTime();
    }

    public static Date getLastDayOfWeek(Date date) {
        Calendar c = startOfDay(getFirstDayOfWeek(date));
        c.add(Calendar.DAY_OF_MONTH, 6);
        return c.getTime();
    }

    public static Date getFirstDayOfMonth(Date date) {
        Calendar c = startOfDay(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    public static Date getLastDayOfMonth(Date date) {
        Calendar c = startOfDay(date);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return c.getTime();
    }

    /** 学期：2月至7月为春季学期，8月至次年1月为秋季学期 */
    public static Date getFirstDayOfSemester(Date date) {
        Calendar c = startOfDay(date);
        int month = c.get(Calendar.MONTH);
        // January belongs to the autumn semester that began in August of the year before.
        if (month == Calendar.JANUARY) {
            c.add(Calendar.YEAR, -1);
        }
        c.set(Calendar.MONTH, month >= Calendar.FEBRUARY && month <= Calendar.JULY ? Calendar.FEBRUARY : Calendar.AUGUST);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    public static Date getLastDayOfSemester(Date date) {
        Calendar c = startOfDay(getFirstDayOfSemester(date));
        // Six months on, less one day: a February start ends on the last day of July, and an
        // August start ends on the last day of January.
        c.add(Calendar.MONTH, 6);
        c.add(Calendar.DAY_OF_MONTH, -1);
        return c.getTime();
    }

    private static Calendar startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
