package com.lzy.okgo.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

/** Stand-in for OkGo 2.x (not served by any registry): request headers, in the order given. */
public class HttpHeaders implements Serializable {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) headersMap.put(key, value);
    }

    public void put(HttpHeaders headers) {
        if (headers != null) headersMap.putAll(headers.headersMap);
    }
}
