/*
 * Routes library log calls to one optional ILog sink set through setiLog, and does nothing while
 * no sink is set. Every string-based level (d, e, i, v and w) forwards to ILog.e, so the sink
 * receives all of them through its error method. The Throwable overload forwards the throwable and
 * message to ILog.e.
 */
package com.pelnemex.airplay.advanced.log;

import com.pelnemex.airplay.advanced.api.callback.ILog;

/**
 * 镜像库log输出
 */
public class AirplayAdvanceLog {
    /**
     * Static and shared by every caller. It is null until setiLog is called, and passing null
     * later turns logging off again.
     */
    private static ILog iLog;

    /**
     * 记录日志
     */
    public static void d(String tag, String message) {
        if (iLog != null) {
            iLog.e(tag, message);
        }
    }

    /**
     * 记录错误日志
     */
    public static void e(String tag, String message) {
        if (iLog != null) {
            iLog.e(tag, message);
        }
    }

    /**
     * 记录错误日志
     */
    public static void e(Throwable throwable, String message) {
        if (iLog != null) {
            iLog.e(throwable, message);
        }
    }

    /**
     * 记录日志
     */
    public static void i(String tag, String message) {
        if (iLog != null) {
            iLog.e(tag, message);
        }
    }

    /**
     * 设置LOG输出
     */
    public static void setiLog(ILog iLog) {
        AirplayAdvanceLog.iLog = iLog;
    }

    /**
     * 记录日志
     */
    public static void v(String tag, String message) {
        if (iLog != null) {
            iLog.e(tag, message);
        }
    }

    /**
     * 记录警告日志
     */
    public static void w(String tag, String message) {
        if (iLog != null) {
            iLog.e(tag, message);
        }
    }
}
