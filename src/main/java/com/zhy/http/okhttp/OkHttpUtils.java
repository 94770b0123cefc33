package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostStringBuilder;

/**
 * The client singleton under its plain name; a() (GET builder) comes from d.
 */
public class OkHttpUtils extends d {
    private OkHttpUtils() {
        super(null);
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }
}
