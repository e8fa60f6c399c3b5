// Stand-in for an internal of the NetEase NIM SDK (not served by any registry), written from what
// com.netease.nimlib.m.c.b.b calls: the SDK's background worker, one HandlerThread whose Handler
// b() returns.
package com.netease.nimlib.c.a;

import android.os.Handler;
import android.os.HandlerThread;

public final class a {
    private static a instance;

    private final Handler handler;

    private a() {
        HandlerThread thread = new HandlerThread("NIM-background");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized a a() {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    public Handler b() {
        return handler;
    }
}
