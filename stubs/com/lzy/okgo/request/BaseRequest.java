package com.lzy.okgo.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for OkGo 2.x (not served by any registry): what GET and POST requests share. A request
 * starts with OkGo's common headers, params and cache mode. execute() calls onBefore,
 * hands a cached body to onCacheSuccess (FIRST_CACHE_THEN_REQUEST), then sends the call on okhttp's
 * dispatcher (again after an I/O error, up to OkGo's retry count) and converts the answer there;
 * the results are posted to the main looper. The cache keeps the raw body under the cache key (by
 * default the URL with its params) in SharedPreferences and converts it again when read, unless it
 * is older than OkGo's cache time.
 */
public abstract class BaseRequest<R extends BaseRequest> {

    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    private Object tag;
    private String cacheKey;
    private CacheMode cacheMode;

    public BaseRequest(String url) {
        this.url = url;
        OkGo okGo = OkGo.getInstance();
        headers.put(okGo.getCommonHeaders());
        params.put(okGo.getCommonParams());
        cacheMode = okGo.getCacheMode();
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, long value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, boolean value) {
        return params(key, String.valueOf(value));
    }

    /** The okhttp request for this GET or POST; callback receives the upload progress. */
    protected abstract Request createRequest(AbsCallback<?> callback);

    protected Request.Builder requestBuilder() {
        Request.Builder builder = new Request.Builder().tag(tag);
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }

    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        final Call call = client.newCall(createRequest(callback));
        final String key = cacheKey != null ? cacheKey : url + params;
        if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST) deliverCache(call, key, callback);
        call.enqueue(new Callback() {
            int retries;

            @Override
            public void onFailure(Call c, IOException e) {
                if (c.isCanceled()) return;
                if (retries++ < OkGo.getInstance().getRetryCount()) {
                    c.clone().enqueue(this);
                } else {
                    deliverError(c, null, e, callback);
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                if (c.isCanceled()) {
                    response.close();
                    return;
                }
                try {
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    String body = null;
                    if (cacheMode != CacheMode.NO_CACHE) {
                        body = response.body().string();
                        response = withBody(response, body);
                    }
                    T t = callback.convertSuccess(response);
                    if (body != null) putCache(key, body);
                    deliverSuccess(c, response, t, callback);
                } catch (Exception e) {
                    deliverError(c, response, e, callback);
                }
            }
        });
    }

    private <T> void deliverCache(final Call call, String key, final AbsCallback<T> callback) {
        String body = getCache(key);
        if (body == null) return;
        Response cached = new Response.Builder().request(call.request()).protocol(Protocol.HTTP_1_1)
                .code(200).message("OK").build();
        try {
            final T t = callback.convertSuccess(withBody(cached, body));
            post(call, new Runnable() {
                @Override
                public void run() {
                    callback.onCacheSuccess(t, call);
                }
            });
        } catch (Exception ignored) {
            // a stored body that no longer converts is not shown; the network answer follows
        }
    }

    private static <T> void deliverSuccess(final Call call, final Response response, final T t,
                                           final AbsCallback<T> callback) {
        post(call, new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(t, call, response);
                callback.onAfter(t, null);
            }
        });
    }

    private static <T> void deliverError(final Call call, final Response response, final Exception e,
                                         final AbsCallback<T> callback) {
        post(call, new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }

    /** Runs r on the main thread unless the call (if given) has been cancelled by then. */
    protected static void post(final Call call, final Runnable r) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (call == null || !call.isCanceled()) r.run();
            }
        });
    }

    private static Response withBody(Response response, String body) {
        MediaType type = response.body() != null ? response.body().contentType() : null;
        return response.newBuilder().body(ResponseBody.create(type, body)).build();
    }

    private static SharedPreferences cachePrefs() {
        return OkGo.getContext().getSharedPreferences("okgo_cache", Context.MODE_PRIVATE);
    }

    private String getCache(String key) {
        SharedPreferences prefs = cachePrefs();
        long savedAt = prefs.getLong(key + "#time", 0);
        long cacheTime = OkGo.getInstance().getCacheTime();
        if (cacheTime >= 0 && System.currentTimeMillis() - savedAt > cacheTime) return null;
        return prefs.getString(key, null);
    }

    private static void putCache(String key, String body) {
        cachePrefs().edit().putString(key, body).putLong(key + "#time", System.currentTimeMillis()).apply();
    }
}
