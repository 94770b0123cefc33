package com.pelnemex.amcastreceiver.api.callback;

/**
 * 日志回调接口
 */
public interface LogCallback {
    void e(String tag, String msg);
}
