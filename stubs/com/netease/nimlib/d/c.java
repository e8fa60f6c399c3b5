// Stand-in for an internal of the NetEase NIM SDK (not served by any registry), written from what
// com.netease.nimlib.m.c.b.b calls: the built-in server addresses. There is no built-in address
// here; both come from system properties that point at the stand-in server on this machine:
// a(): the LBS URL, "nim.lbs.url" (e.g. http://127.0.0.1:8080/lbs); null if unset.
// b(): the built-in default link ("host:port"), "nim.link.default"; null if unset, and then the
//      first b.d() finds no link and fetches the LBS before it answers.
package com.netease.nimlib.d;

public final class c {
    public static String a() {
        return System.getProperty("nim.lbs.url");
    }

    public static String b() {
        return System.getProperty("nim.link.default");
    }
}
