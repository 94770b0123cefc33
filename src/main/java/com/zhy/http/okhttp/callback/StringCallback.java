package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback extends e {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);

    @Override
    public void a(Call call, Exception e, int id) {
        onError(call, e, id);
    }

    @Override
    public void a(String response, int id) {
        onResponse(response, id);
    }
}
