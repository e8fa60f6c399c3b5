// Stand-in for the Umeng social share SDK (not served by any registry): the work queue. The
// stand-in does no background work (nothing goes over the network); every result is posted to
// the main thread through runInMain, whatever isUseThreadPool says.
package com.umeng.socialize.common;

import android.os.Handler;
import android.os.Looper;

public class QueuedWork {
    public static boolean isUseThreadPool = true;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runInMain(Runnable runnable) {
        MAIN.post(runnable);
    }
}
