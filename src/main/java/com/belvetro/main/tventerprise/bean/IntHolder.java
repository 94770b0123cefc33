/*
 * Immutable wrapper around one int, fixed by the constructor.
 */
package com.belvetro.main.tventerprise.bean;

public class IntHolder {
    private int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
