/*
 * Static logging front that writes each message to AppLogger and, when an external ILog has been
 * set, also hands it to that logger. One static logger field serves every caller.
 */
package com.pelnemex.decoder.log;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.decoder.callback.ILog;

/**
 * 日志同时输出到AppLogger和外部设置的ILog。
 */
public class DecoderLog {

    private static ILog logger;

    /**
     * Passing null turns forwarding to the external logger off.
     */
    public static void setLogger(ILog log) {
        logger = log;
    }

    public static void error(String tag, String e) {
        AppLogger.error(tag, e);
        if (null!= logger){
           logger.e(tag, e);
        }
    }

    public static void warn(String tag, String e) {
        AppLogger.warn(tag, e);
        if (null!= logger){
           logger.e(tag, e);
        }
    }

    public static void debug(String tag, String e) {
        AppLogger.debug(tag, e);
        if (null!= logger){
           logger.e(tag, e);
        }
    }

    public static void verbose(String tag, String e) {
        AppLogger.verbose(tag, e);
        if (null!= logger){
           logger.e(tag, e);
        }
    }

    public static void info(String tag, String e) {
        AppLogger.info(tag, e);
        if (null!= logger){
           logger.e(tag, e);
        }
    }
    /**
     * Forwards only to the external logger, so with none set the call does nothing.
     */
    public static void logException( Throwable e, String message) {
        if (null!= logger){
           logger.e(e, message);
        }
    }
}
