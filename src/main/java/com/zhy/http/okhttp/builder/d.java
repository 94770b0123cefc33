package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * POST builder for a text body: a(mediaType) sets its type (else the Content-Type header, else
 * plain text), b(content) the body, a() builds the call.
 */
public class d extends c {
    private MediaType mediaType;
    private String content = "";

    public d a(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public d b(String content) {
        this.content = content;
        return this;
    }

    public RequestCall a() {
        MediaType type = mediaType != null ? mediaType
                : MediaType.parse(headers.containsKey("Content-Type") ? headers.get("Content-Type") : "text/plain;charset=utf-8");
        return new RequestCall(request().url(url).post(RequestBody.create(type, content)).build());
    }
}
