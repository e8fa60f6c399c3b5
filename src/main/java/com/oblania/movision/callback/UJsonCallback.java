package com.oblania.movision.callback;

import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Response;

/**
 * Parses the JSON body into the type the subclass names, wrapped in BaseResponse or not
 * (UJsonCallback<SignStatusModel>). Every answer reaches onSuccess; the caller reads its code.
 */
public abstract class UJsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertSuccess(Response response) throws Exception {
        return JsonCallback.parse(response, getClass(), UJsonCallback.class);
    }
}
