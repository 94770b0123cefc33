/*
 * A mutable Serializable holder of two strings, first and second, each set and read on its own;
 * both start null.
 */
package com.pelnemex.dlnasdk.model;

import java.io.Serializable;

public class StringPair implements Serializable {
    private String first;
    private String second;

    public String getFirst() {
        return first;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public void setFirst(String first) {
        this.first = first;
    }
}
