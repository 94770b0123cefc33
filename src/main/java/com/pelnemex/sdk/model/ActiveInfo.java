/*
 * Holds the "data" block of an activation response: an expiry time in epoch seconds and the list
 * of granted functions, which stays null when the response has no "functions" array.
 */
package com.pelnemex.sdk.model;

import java.util.List;

public class ActiveInfo {
    private long expire_time;
    private List<ActiveFunction> functions;

    public long getExpire_time() {
        return expire_time;
    }

    public List<ActiveFunction> getFunctions() {
        return functions;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public void setFunctions(List<ActiveFunction> functions) {
        this.functions = functions;
    }
}
