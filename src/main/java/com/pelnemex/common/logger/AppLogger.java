package com.pelnemex.common.logger;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Static logging front: each line goes to android.util.Log and to every file adapter added
 * through a Logger. The one-letter methods are the short names some modules call.
 */
public class AppLogger {
    private static final Map<String, Logger> loggers = new ConcurrentHashMap<>();
    private static volatile String defaultTag = "app_log";

    public static Logger init(String tag) {
        defaultTag = tag;
        return getLogger(tag);
    }

    public static Logger getLogger(String name) {
        return loggers.computeIfAbsent(name, Logger::new);
    }

    private static void print(int priority, String tag, String msg, Throwable t) {
        if (t != null) msg = msg + "\n" + Log.getStackTraceString(t);
        Log.println(priority, tag, String.valueOf(msg));
        for (FileLogAdapter adapter : Logger.adapters.values()) adapter.log(priority, tag, msg);
    }

    public static void log(String msg) { print(Log.INFO, defaultTag, msg, null); }
    public static void log(String tag, String msg) { print(Log.INFO, tag, msg, null); }
    public static void debug(String tag, String msg) { print(Log.DEBUG, tag, msg, null); }
    public static void info(String tag, String msg) { print(Log.INFO, tag, msg, null); }
    public static void warn(String tag, String msg) { print(Log.WARN, tag, msg, null); }
    public static void verbose(String tag, String msg) { print(Log.VERBOSE, tag, msg, null); }
    public static void error(String msg) { print(Log.ERROR, defaultTag, msg, null); }
    public static void error(String tag, String msg) { print(Log.ERROR, tag, msg, null); }
    public static void error(Throwable t, String msg) { print(Log.ERROR, defaultTag, msg, t); }
    public static void logError(String tag, String msg) { error(tag, msg); }
    public static void logError(Throwable t, String msg) { error(t, msg); }
    public static void logException(Throwable t, String msg) { error(t, msg); }
    public static void exception(Throwable t, String msg) { error(t, msg); }
    public static void a(String tag, String msg) { log(tag, msg); }
    public static void a(Throwable t, String msg) { error(t, msg); }
    public static void b(String tag, String msg) { debug(tag, msg); }
    public static void d(String tag, String msg) { debug(tag, msg); }
    public static void e(String tag, String msg) { error(tag, msg); }
    public static void e(Throwable t, String msg) { error(t, msg); }
    public static void i(String tag, String msg) { info(tag, msg); }
    public static void v(String tag, String msg) { verbose(tag, msg); }
    public static void w(String tag, String msg) { warn(tag, msg); }
}
