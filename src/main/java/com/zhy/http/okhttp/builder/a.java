package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * GET request builder: b(name, value) and a(map) add query parameters, a() builds the call.
 */
public class a extends c {
    private final Map<String, String> params = new LinkedHashMap<>();

    public a b(String name, String value) {
        params.put(name, value);
        return this;
    }

    public a a(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public RequestCall a() {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            httpUrl.addQueryParameter(param.getKey(), param.getValue());
        }
        return new RequestCall(request().url(httpUrl.build()).get().build());
    }
}
