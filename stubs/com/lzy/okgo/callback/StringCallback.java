package com.lzy.okgo.callback;

import okhttp3.Response;

/** Stand-in for OkGo 2.x (not served by any registry): hands the response body over as a String. */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        return response.body().string();
    }
}
