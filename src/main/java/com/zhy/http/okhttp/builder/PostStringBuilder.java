package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

public class PostStringBuilder extends d {
    public PostStringBuilder url(String url) {
        a(url);
        return this;
    }

    public PostStringBuilder addHeader(String name, String value) {
        a(name, value);
        return this;
    }

    public PostStringBuilder content(String content) {
        b(content);
        return this;
    }

    public RequestCall build() {
        return a();
    }
}
