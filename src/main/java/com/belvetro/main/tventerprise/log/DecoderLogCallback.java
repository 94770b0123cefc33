/*
 * Adapts the decoder library's ILog interface to AppLogger. Each level's tag and message go
 * unchanged to the AppLogger method of the same name.
 */
package com.belvetro.main.tventerprise.log;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.decoder.callback.ILog;

public class DecoderLogCallback implements ILog {
    @Override
    public void d(String tag, String msg) {
        AppLogger.d(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        AppLogger.e(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        AppLogger.i(tag, msg);
    }

    @Override
    public void v(String tag, String msg) {
        AppLogger.v(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        AppLogger.w(tag, msg);
    }

    /**
     * Overload for exceptions, which carries no tag. The throwable and message go to AppLogger's
     * matching e overload.
     */
    @Override
    public void e(Throwable throwable, String msg) {
        AppLogger.e(throwable, msg);
    }
}
