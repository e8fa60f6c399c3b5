package com.oblania.movision.utils;

import android.util.Log;

/**
 * 日志工具：all app logs go out under one tag.
 */
public class LogUtils {

    private static final String TAG = "movision";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Writes the message only when show is true.
     */
    public static void d(String msg, boolean show) {
        if (show) {
            Log.d(TAG, msg);
        }
    }
}
