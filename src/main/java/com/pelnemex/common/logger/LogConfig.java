package com.pelnemex.common.logger;

/**
 * Log files of one module: logPath receives the Java log lines, cLogPath is the native library's
 * own log file.
 */
public class LogConfig {
    final String logPath;
    final String cLogPath;
    final boolean debug;
    final boolean append;

    public LogConfig(String logPath, String cLogPath, boolean debug, boolean append) {
        this.logPath = logPath;
        this.cLogPath = cLogPath;
        this.debug = debug;
        this.append = append;
    }
}
