package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Request callback. The client calls b(response, id) to accept the response, a(response, id) to
 * parse it off the main thread, then on the main thread a(result, id) or a(call, error, id),
 * and last a(id). The field a is the callback used when none is given.
 */
public abstract class b<T> {
    public static b a = new b<Object>() {
        @Override
        public Object a(Response response, int id) {
            return null;
        }

        @Override
        public void a(Call call, Exception e, int id) {
        }

        @Override
        public void a(Object response, int id) {
        }
    };

    public abstract T a(Response response, int id) throws Exception;

    public boolean b(Response response, int id) {
        return response.isSuccessful();
    }

    public abstract void a(Call call, Exception e, int id);

    public abstract void a(T response, int id);

    public void a(int id) {
    }
}
