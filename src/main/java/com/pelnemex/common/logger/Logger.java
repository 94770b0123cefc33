package com.pelnemex.common.logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A named logger. File adapters are shared by all loggers and kept once per path, so every line
 * logged through AppLogger reaches each log file once.
 */
public class Logger {
    static final Map<String, FileLogAdapter> adapters = new ConcurrentHashMap<>();
    final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    public Logger addLogAdapter(FileLogAdapter adapter) {
        adapters.put(adapter.path, adapter);
        return this;
    }

    public Logger setConfig(LogConfig config) {
        return addLogAdapter(new FileLogAdapter(config.logPath, config.debug, config.append));
    }

    public static void log(String tag, String msg) {
        AppLogger.log(tag, msg);
    }
}
