// Stand-in for an internal of the NetEase NIM SDK (not served by any registry), written from what
// com.netease.nimlib.m.c.b.b calls: the server environment, system property "nim.env":
// a() is true for "test", b() for "pre" (pre-release); anything else is the normal environment.
package com.netease.nimlib.d;

public final class a {
    public static boolean a() {
        return "test".equals(System.getProperty("nim.env"));
    }

    public static boolean b() {
        return "pre".equals(System.getProperty("nim.env"));
    }
}
