package com.zhy.http.okhttp.request;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One call of a built request: b() runs it on this thread, b(callback) queues it and reports on
 * the main thread, a() cancels it. a(userAgent) sets the User-Agent sent with every request.
 */
public class d {
    private final c a;
    private Call b;

    public d(okhttp3.Request request) {
        this.a = new c(request);
    }

    public static void a(String userAgent) {
        com.zhy.http.okhttp.custom.c.a = userAgent;
    }

    public c d() {
        return a;
    }

    public synchronized Call c() {
        if (b == null) {
            b = com.zhy.http.okhttp.d.c().d().newCall(a.a);
        }
        return b;
    }

    public Response b() throws IOException {
        return c().execute();
    }

    public void b(com.zhy.http.okhttp.callback.b callback) {
        com.zhy.http.okhttp.d.c().a(this, callback);
    }

    public void a() {
        c().cancel();
    }
}
