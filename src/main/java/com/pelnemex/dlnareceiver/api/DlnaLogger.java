/*
 * Provides a static error-logging front that forwards to a LogCallback when one is held and
 * silently drops messages while callback is null.
 */
package com.pelnemex.dlnareceiver.api;

import com.pelnemex.dlnareceiver.api.callback.LogCallback;

public class DlnaLogger {

    private static LogCallback callback;

    public static void logError(String tag, String msg) {
        if (callback != null) {
            callback.e(tag, msg);
        }
    }

    public static void logError(Throwable e, String msg) {
        if (callback != null) {
            callback.e(e, msg);
        }
    }
}
