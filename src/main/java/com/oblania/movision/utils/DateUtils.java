package com.oblania.movision.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;

    public static String dateToString(Date date, String formatType) {
        return new SimpleDateFormat(formatType, Locale.CHINA).format(date);
    }

    /**
     * Parses the start of the text with the pattern; null when it doesn't match.
     */
    public static Date parseDate(String text, String formatType) {
        try {
            return new SimpleDateFormat(formatType, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The time in milliseconds as a Date cut to the pattern's precision: with "yyyy-MM-dd" the
     * start of that day.
     */
    public static Date longToDate(long time, String formatType) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(formatType, Locale.CHINA);
        return format.parse(format.format(new Date(time)));
    }

    /**
     * A message time as shown in lists: 刚刚, N分钟前, N小时前 (same day), 昨天 HH:mm, MM-dd HH:mm in
     * this year, else yyyy-MM-dd.
     */
    public static String translateDate(Long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        boolean sameYear = then.get(Calendar.YEAR) == today.get(Calendar.YEAR);
        boolean sameDay = sameYear && then.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(now);
        yesterday.add(Calendar.DATE, -1);
        boolean isYesterday = then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR);
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        } else if (diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff >= 0 && sameDay) {
            return diff / HOUR + "小时前";
        } else if (isYesterday) {
            return "昨天 " + dateToString(then.getTime(), "HH:mm");
        } else if (sameYear) {
            return dateToString(then.getTime(), "MM-dd HH:mm");
        }
        return dateToString(then.getTime(), "yyyy-MM-dd");
    }

    /**
     * The day of the month, 1 to 31.
     */
    public static int getDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The month's short English name, e.g. "Jan".
     */
    public static String getEnglishMonth(Date date) {
        return new SimpleDateFormat("MMM", Locale.ENGLISH).format(date);
    }

    /**
     * The weekday's short English name, e.g. "Mon".
     */
    public static String getEnglishWeek(Date date) {
        return new SimpleDateFormat("EEE", Locale.ENGLISH).format(date);
    }
}
