/*
 * Receives error messages, either as tagged text or as a throwable with text.
 */
package com.pelnemex.dlnareceiver.api.callback;

public interface LogCallback {

    void e(String tag, String msg);

    void e(Throwable e, String msg);
}
