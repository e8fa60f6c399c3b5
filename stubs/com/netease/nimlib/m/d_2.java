// Stand-in for an internal of the NetEase NIM SDK (not served by any registry), written from what
// com.netease.nimlib.m.c.b.b calls: the persistent cache of the LBS answer (the JSON text of the
// link lists), one entry per environment (normal / test / pre-release, see com.netease.nimlib.d.a),
// in the SharedPreferences file "NIMSDK_LBS".
// Setters a/b/c store the live links (normal/test/pre), d/e/f the default links; getters b/c/d
// read the live links, e/f/g the default links.
package com.netease.nimlib.m;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nimlib.b_2;

public final class d_2 {
    private static SharedPreferences sp() {
        return b_2.a().getSharedPreferences("NIMSDK_LBS", Context.MODE_PRIVATE);
    }

    private static void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    private static String get(String key) {
        return sp().getString(key, null);
    }

    public static void a(String links) {
        put("link", links);
    }

    public static void b(String links) {
        put("link_test", links);
    }

    public static void c(String links) {
        put("link_pre", links);
    }

    public static void d(String links) {
        put("link_default", links);
    }

    public static void e(String links) {
        put("link_default_test", links);
    }

    public static void f(String links) {
        put("link_default_pre", links);
    }

    public static String b() {
        return get("link");
    }

    public static String c() {
        return get("link_test");
    }

    public static String d() {
        return get("link_pre");
    }

    public static String e() {
        return get("link_default");
    }

    public static String f() {
        return get("link_default_test");
    }

    public static String g() {
        return get("link_default_pre");
    }
}
