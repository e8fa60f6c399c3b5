package com.lzy.okgo.request;

import com.lzy.okgo.callback.AbsCallback;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** Stand-in for OkGo 2.x (not served by any registry): a GET; the params go into the query. */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request createRequest(AbsCallback<?> callback) {
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        if ("".equals(HttpUrl.get(url).encodedQuery())) query.encodedQuery(null); // "...?" with nothing after
        for (Map.Entry<String, List<String>> param : params.urlParamsMap.entrySet()) {
            for (String value : param.getValue()) query.addQueryParameter(param.getKey(), value);
        }
        return requestBuilder().url(query.build()).get().build();
    }
}
