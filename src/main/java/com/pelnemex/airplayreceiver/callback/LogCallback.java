package com.pelnemex.airplayreceiver.callback;

/**
 * Extra sink for the receiver's log (LogBridge); every level arrives here.
 */
public interface LogCallback {
    void e(String tag, String msg);
}
