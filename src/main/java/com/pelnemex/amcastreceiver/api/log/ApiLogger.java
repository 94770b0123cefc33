/*
 * Sends each API log line to AppLogger and, when a LogCallback has been set, also to that
 * callback. error goes through AppLogger.error and info goes through AppLogger.debug.
 */
package com.pelnemex.amcastreceiver.api.log;

import com.pelnemex.amcastreceiver.api.callback.LogCallback;
import com.pelnemex.common.logger.AppLogger;

/**
 * api log接口
 * */
public class ApiLogger {

    private static LogCallback callback;

    public static void setCallback(LogCallback logCallback) {
        callback = logCallback;
    }

    public static void error(String tag, String content) {
        AppLogger.error(tag, content);
        // The field is read once into a local, so a concurrent setCallback(null) between the null
        // check and the call cannot cause a NullPointerException.
        LogCallback logCallback = callback;
        if (logCallback != null) {
            logCallback.e(tag, content);
        }
    }

    public static void info(String tag, String content) {
        AppLogger.debug(tag, content);
        LogCallback logCallback = callback;
        if (logCallback != null) {
            logCallback.e(tag, content);
        }
    }
}
