/*
 * Lazily created singleton wrapping an OkHttpClient. The first a(builder) call builds the client
 * with the static interceptor list plus custom.c.b, and later calls return that instance and
 * ignore their builder. a(request, callback) enqueues the request's call with an a callback, which
 * reports back through the two other a overloads. Those wrap the outcome in b or c runnables and
 * pass them to the utils.c instance.
 */
package com.zhy.http.okhttp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class d {
    private static volatile d a;
    private OkHttpClient c_3;
    private com.zhy.http.okhttp.utils.c d;
    /**
     * Interceptors listed here take effect only when the singleton is first built.
     */
    private final static List<Interceptor> b_3 = new ArrayList<>();

    public d(OkHttpClient.Builder okHttpClientBuilder) {
        if (okHttpClientBuilder == null) {
            okHttpClientBuilder = new OkHttpClient.Builder();
        }

        if (b_3.size() > 0) {
            for (Interceptor interceptor : b_3) {
                okHttpClientBuilder.addInterceptor(interceptor);
            }
        }

        // custom.c.b is added after all listed interceptors.
        okHttpClientBuilder.addInterceptor(com.zhy.http.okhttp.custom.c.b);
        c_3 = okHttpClientBuilder.build();
        d = com.zhy.http.okhttp.utils.c.b();
    }


    public static d a(OkHttpClient.Builder okHttpClientBuilder) {
        // Double-checked locking on the volatile field, so only one instance is built when threads
        // race.
        if (a == null) {
            synchronized (d.class) {
                if (a == null) {
                    a = new d(okHttpClientBuilder);
                }
            }
            com.zhy.http.okhttp.custom.c.b();
        }

        return a;
    }

    public static d c() {
        return a(null);
    }

    public Executor b() {
        return this.d.a();
    }

    public OkHttpClient d() {
        return c_3;
    }

    public static com.zhy.http.okhttp.builder.a a() {
        return new com.zhy.http.okhttp.builder.a();
    }


    public void a(com.zhy.http.okhttp.request.d request, com.zhy.http.okhttp.callback.b callback) {
        if (callback == null) {
            // A null callback is replaced by the static callback.b.a.
            callback = com.zhy.http.okhttp.callback.b.a;
        }

        final com.zhy.http.okhttp.callback.b finalCallback = callback;
        int id = request.d().d();
        request.c().enqueue(new a(this, finalCallback, id));
    }

    public static com.zhy.http.okhttp.builder.d e() {
        return new com.zhy.http.okhttp.builder.d();
    }


    public void a(Call call, Exception e, com.zhy.http.okhttp.callback.b callback, int id) {
        // A null callback drops the outcome without any call.
        if (callback == null) return;

        this.d.a(new b(this, callback, call, e, id));
    }


    public void a(Object object, com.zhy.http.okhttp.callback.b callback, int id) {
        if (callback == null) return;

        this.d.a(new c(this, callback, object, id));
    }
}
