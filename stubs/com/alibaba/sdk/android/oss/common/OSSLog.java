// Stand-in for the Aliyun OSS SDK's logger (not served by any registry): logs under the tag
// "OSS" once enableLog() was called.
package com.alibaba.sdk.android.oss.common;

import android.util.Log;

public class OSSLog {
    private static boolean enabled;

    public static void enableLog() {
        enabled = true;
    }

    public static void logD(String msg) {
        if (enabled) {
            Log.d("OSS", msg);
        }
    }

    public static void logE(String msg) {
        if (enabled) {
            Log.e("OSS", msg);
        }
    }
}
