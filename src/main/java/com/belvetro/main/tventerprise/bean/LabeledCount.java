/*
 * Pairs a string label with an int count; the no-arg constructor leaves the label null and the
 * count 0.
 */
package com.belvetro.main.tventerprise.bean;

public class LabeledCount {
    private String label;
    private int count;

    public LabeledCount() {
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public LabeledCount(String label, int count) {
        this.label = label;
        this.count = count;
    }

}
