package com.oblania.movision.callback;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.oblania.movision.bean.BaseResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses the JSON body into the type the subclass names, e.g. JsonCallback<BaseResponse<LoginModel>>.
 * A BaseResponse whose code is not 200 is a failure: it goes to onError with the server's message,
 * so onSuccess only sees answers that carry their data.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertSuccess(Response response) throws Exception {
        T t = parse(response, getClass(), JsonCallback.class);
        if (t instanceof BaseResponse && ((BaseResponse) t).code != 200) {
            throw new IllegalStateException(((BaseResponse) t).message);
        }
        return t;
    }

    /**
     * Reads the body with Gson as the type argument that the subclass (or an anonymous subclass of
     * it) gives to base.
     */
    static <T> T parse(Response response, Class<?> cls, Class<?> base) {
        while (cls.getSuperclass() != base) {
            cls = cls.getSuperclass();
        }
        Type type = ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(response.body().charStream(), type);
    }
}
