// Stand-in for an internal of the NetEase NIM SDK (not served by any registry), written from what
// com.netease.nimlib.m.c.b.b calls: HttpURLConnection helpers.
package com.netease.nimlib.j.a.c;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import okio.BufferedSource;
import okio.Okio;

public final class b {
    /** Opens a connection to url with the given method. */
    public static HttpURLConnection a(String url, String method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        return conn;
    }

    /** Sets the User-Agent, the connect and read timeouts (ms) and any extra headers (may be null). */
    public static void a(HttpURLConnection conn, String userAgent, int connectTimeout, int readTimeout,
                         Map<String, String> headers) {
        conn.setRequestProperty("User-Agent", userAgent);
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
    }

    /** Sets one request header. */
    public static void a(HttpURLConnection conn, String key, String value) {
        conn.setRequestProperty(key, value);
    }

    /** Reads the whole stream as UTF-8 and closes it. */
    public static String a(InputStream in) throws IOException {
        try (BufferedSource source = Okio.buffer(Okio.source(in))) {
            return source.readUtf8();
        }
    }
}
