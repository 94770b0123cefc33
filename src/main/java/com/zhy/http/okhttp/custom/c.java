package com.zhy.http.okhttp.custom;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Adds the User-Agent stored by request.d.a(..) to requests that have none; b() falls back to the
 * platform's agent while none is stored.
 */
public class c {
    public static volatile String a;

    public static final Interceptor b = chain -> {
        Request request = chain.request();
        String userAgent = a;
        if (userAgent != null && !userAgent.isEmpty() && request.header("User-Agent") == null) {
            request = request.newBuilder().header("User-Agent", userAgent).build();
        }
        return chain.proceed(request);
    };

    public static void b() {
        if (a == null) {
            a = System.getProperty("http.agent");
        }
    }
}
