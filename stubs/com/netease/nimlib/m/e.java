// Stand-in for an internal of the NetEase NIM SDK (not served by any registry), written from what
// com.netease.nimlib.m.c.b.b calls: the app state. g() is true when this process is in the
// foreground (its importance in ActivityManager's running processes is IMPORTANCE_FOREGROUND).
package com.netease.nimlib.m;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.netease.nimlib.b_2;

import java.util.List;

public final class e {
    private static final e INSTANCE = new e();

    public static e a() {
        return INSTANCE;
    }

    public boolean g() {
        ActivityManager am = (ActivityManager) b_2.a().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == Process.myPid()) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
