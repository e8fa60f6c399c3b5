// Stand-in for an internal of the NetEase NIM SDK (not served by any registry), written from what
// com.netease.nimlib.m.c.b.b calls: the SDK logger over android.util.Log (b debug, c info, e error).
package com.netease.nimlib.i;

import android.util.Log;

public final class b {
    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void c(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
