package com.zhy.http.okhttp.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * Base request builder: a(url) sets the URL, a(name, value) adds a header.
 */
public abstract class c {
    protected String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();

    public c a(String url) {
        this.url = url;
        return this;
    }

    public c a(String name, String value) {
        headers.put(name, value);
        return this;
    }

    protected Request.Builder request() {
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }
}
