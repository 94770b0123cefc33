/*
 * Runnable that, when run, calls the stored callback's a(call, exception, id) and then a(id); d's
 * failure overload passes it to its utils.c instance.
 */
package com.zhy.http.okhttp;

import okhttp3.Call;

class b implements Runnable {
    final d e;
    final com.zhy.http.okhttp.callback.b a;
    final Call b;
    final Exception c;
    final int d;

    b(d client, com.zhy.http.okhttp.callback.b callback, Call call, Exception exception, int requestId) {
        this.e = client;
        this.a = callback;
        this.b = call;
        this.c = exception;
        this.d = requestId;
    }

    @Override
    public void run() {
        this.a.a(b, c, d);
        this.a.a(d);
    }
}
