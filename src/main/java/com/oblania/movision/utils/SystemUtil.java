package com.oblania.movision.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 系统信息
 */
public class SystemUtil {

    /**
     * The name of the process this code runs in, or null when it is not among the running ones.
     */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
