package com.pelnemex.airplay.advanced.api.callback;

/**
 * Log sink of AirplayAdvanceLog.
 */
public interface ILog {
    void e(String tag, String msg);

    void e(Throwable throwable, String msg);
}
