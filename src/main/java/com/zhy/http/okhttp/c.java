/*
 * Success counterpart of b: when run, it calls the callback's a(result, id) and then a(id), in
 * that order.
 */
package com.zhy.http.okhttp;

class c implements Runnable {
    final d d;
    final com.zhy.http.okhttp.callback.b a;
    final Object b;
    final int c;

    c(d client, com.zhy.http.okhttp.callback.b callback, Object result, int requestId) {
        this.d = client;
        this.a = callback;
        this.b = result;
        this.c = requestId;
    }

    @Override
    public void run() {
        a.a(b, c);
        a.a(c);
    }
}
