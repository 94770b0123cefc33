package com.zhy.http.okhttp.request;

import okhttp3.Request;

/**
 * The built request of a call and its id, handed to every callback of the call. No caller gives
 * an id, so it is 0.
 */
public class c {
    final Request a;

    c(Request request) {
        this.a = request;
    }

    public int d() {
        return 0;
    }
}
