package com.pelnemex.airplayreceiver.log;

import com.pelnemex.airplayreceiver.callback.LogCallback;
import com.pelnemex.common.logger.AppLogger;

/**
 * 日志回调桥接
 */
public class LogBridge {
    /**
     * Optional extra sink. When it is null, messages go only to AppLogger. Every level forwards to
     * the same callback.e, so the callback cannot tell levels apart.
     */
    private static LogCallback callback;

    /**
     * Pass null to stop forwarding.
     */
    public static void setCallback(LogCallback callback) {
        LogBridge.callback = callback;
    }

    public static void verbose(String tag, String msg) {
        AppLogger.verbose(tag, msg);
        if(callback != null) {
            callback.e(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        AppLogger.info(tag, msg);
        if(callback != null) {
            callback.e(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        AppLogger.debug(tag, msg);
        if(callback != null) {
            callback.e(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        AppLogger.error(tag, msg);
        if(callback != null) {
            callback.e(tag, msg);
        }
    }
}
