package com.pelnemex.sdk.model;

/**
 * One licensed feature of an activation reply.
 */
public class ActiveFunction {
    private String name;
    private String extra;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
