// Stand-in for AndroidAutoSize's CancelAdapt (me.jessyan:autosize, not served): marks a page that keeps the system density.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
