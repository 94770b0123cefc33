package com.zhy.http.okhttp.request;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public class RequestCall extends d {
    public RequestCall(Request request) {
        super(request);
    }

    public Response execute() throws IOException {
        return b();
    }
}
