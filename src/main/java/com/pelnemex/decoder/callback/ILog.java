package com.pelnemex.decoder.callback;

/**
 * 解码器日志回调
 */
public interface ILog {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void v(String tag, String msg);

    void w(String tag, String msg);

    void e(Throwable throwable, String msg);
}
