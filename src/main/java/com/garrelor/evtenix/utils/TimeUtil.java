package com.garrelor.evtenix.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts from the server's "yyyy-MM-dd HH:mm:ss" strings.
 */
public class TimeUtil {
    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(SERVER_FORMAT, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * "刚刚", "n分钟前", "n小时前", "昨天 HH:mm", else the date; a text that is not a time is returned as is.
     */
    public static String getFriendlyTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        if (diff < 48 * 60 * 60 * 1000L) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * Rewrites a server time in the given pattern; a text that is not a time is returned as is.
     */
    public static String transeAtoB(String time, String pattern) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * A server time to the minute ("yyyy-MM-dd HH:mm"); a text that is not a time is returned as is.
     */
    public static String formatDateTime(String time) {
        return transeAtoB(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Milliseconds of a time written in the pattern; 0 when it is not such a time.
     */
    public static long getTimestamp(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A "yyyy-MM-dd" date as "yyyy年MM月dd日"; throws when the text is not such a date.
     */
    public static String FormatDate(String date) throws ParseException {
        Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(d);
    }

    /**
     * The day ("yyyy-MM-dd") of a server time; a text that is not a time is returned as is.
     */
    public static String getFormatDate(String time) {
        return transeAtoB(time, "yyyy-MM-dd");
    }

    /**
     * A length in milliseconds as "HH:mm:ss" (65000 gives "00:01:05").
     */
    public static String converTmsecToHHMMSSTime(int msec) {
        int sec = msec / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60);
    }

    /**
     * Whether the time of day now lies between two "HH:mm" times (both ends included).
     */
    public static boolean isCalculateDateBetween(String start, String end) {
        String now = formatTime(System.currentTimeMillis(), "HH:mm");
        return now.compareTo(start.trim()) >= 0 && now.compareTo(end.trim()) <= 0;
    }
}
