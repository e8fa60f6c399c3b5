// Stand-in for an internal of the NetEase NIM SDK (not served by any registry), written from what
// com.netease.nimlib.m.c.b.b calls: the SDK's global state.
// a(): the application context (the running app's Application).
// b(): the logged-in IM account, sent to the LBS as "id"; the app never logs in to IM, so it
//      stays null and no id is sent.
// j(): the app key, sent to the LBS as "k": the manifest meta-data "com.netease.nim.appKey"
//      (null when the manifest has none).
package com.netease.nimlib;

import android.app.ActivityThread;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class b_2 {
    public static Context a() {
        return ActivityThread.currentApplication();
    }

    public static String b() {
        return null;
    }

    public static String j() {
        Context context = a();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("com.netease.nim.appKey");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
