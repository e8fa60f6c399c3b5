package com.oblania.movision.callback;

import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Parses the JSON body into the type the subclass names. Every answer reaches onSuccess, whatever
 * its code; a subclass overrides the three-argument form or the one-argument form, which the
 * three-argument form calls.
 */
public abstract class XtypeCallback<T> extends AbsCallback<T> {

    @Override
    public T convertSuccess(Response response) throws Exception {
        return JsonCallback.parse(response, getClass(), XtypeCallback.class);
    }

    @Override
    public void onSuccess(T t, Call call, Response response) {
        onSuccess(t);
    }

    public void onSuccess(T t) {
    }
}
