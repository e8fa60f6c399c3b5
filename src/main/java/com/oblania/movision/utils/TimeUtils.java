package com.oblania.movision.utils;

import android.content.Context;

/**
 * How long ago a time was, for "…更新" labels.
 */
public class TimeUtils {

    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static TimeUtils instance;

    /**
     * The one shared instance; the text needs nothing from the context.
     */
    public static synchronized TimeUtils instance(Context context) {
        if (instance == null) {
            instance = new TimeUtils();
        }
        return instance;
    }

    /**
     * 刚刚, N分钟前, N小时前, N天前 (under 30 days), N个月前 (under a year), else N年前.
     */
    public String buildTimeString(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        } else if (diff < 365 * DAY) {
            return diff / (30 * DAY) + "个月前";
        }
        return diff / (365 * DAY) + "年前";
    }
}
