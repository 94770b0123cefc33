/*
 * OkHttp callback that routes each outcome to client d: cancellation, a false result from the
 * callback's b(response, id), or any exception goes to d's failure overload. Otherwise the value
 * returned by the callback's a(response, id) goes to d's success overload.
 */
package com.zhy.http.okhttp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class a implements Callback {
    final d c;
    final com.zhy.http.okhttp.callback.b a;
    final int b;

    a(d client, com.zhy.http.okhttp.callback.b callback, int requestId) {
        this.c = client;
        this.a = callback;
        this.b = requestId;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        c.a(call, e, this.a, this.b);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (call.isCanceled()) {
                c.a(call, new IOException("Canceled!"), a, b);
                return;
            }
            if (!(this.a.b(response, b))) {
                c.a(call, new IOException("request failed , reponse's code is : " + response.code()), a, b);
                return;
            }

            Object o = a.a(response, b);
            c.a(o, a, b);
        } catch (Exception e) {
            c.a(call, e, a, b);
        }
        finally {
            // Closes the body whenever one is present, whether the result was delivered or failed.
            if (response.body() != null) {
                response.body().close();
            }
        }

    }

}
