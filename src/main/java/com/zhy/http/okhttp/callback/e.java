package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * Callback that receives the response body as a String.
 */
public abstract class e extends b<String> {
    @Override
    public String a(Response response, int id) throws IOException {
        return response.body().string();
    }
}
