package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stand-in for OkGo 2.x (not served by any registry): the callback of a request. onBefore runs when
 * execute is called; convertSuccess turns the response into T on the background thread; the rest
 * run on the main thread: onCacheSuccess (a stored body, first), then onSuccess or onError, then
 * onAfter. upProgress reports the upload of a request body.
 */
public abstract class AbsCallback<T> {

    public void onBefore(BaseRequest request) {
    }

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onCacheSuccess(T t, Call call) {
    }

    /** response is null when no answer came (network error). */
    public void onError(Call call, Response response, Exception e) {
    }

    /** t is null and e is set when the request failed. */
    public void onAfter(T t, Exception e) {
    }

    /** progress is 0..1, networkSpeed in bytes per second. */
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
