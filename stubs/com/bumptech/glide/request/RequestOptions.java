// Stand-in for Glide's com.bumptech.glide.request.RequestOptions (Glide 4.12's AAR does not resolve here: its pom asks
// for AndroidX AARs as jars): the placeholder and error drawables of a load.
package com.bumptech.glide.request;

public class RequestOptions {

    private int placeholder;
    private int error;

    public RequestOptions placeholder(int resourceId) {
        placeholder = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        error = resourceId;
        return this;
    }

    public int getPlaceholderId() {
        return placeholder;
    }

    public int getErrorId() {
        return error;
    }
}
