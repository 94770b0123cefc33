package com.pelnemex.common.business.crasherror;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Uncaught-exception handler: appends the crash to the crash log, then passes it on to the handler
 * that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler previous;
    private String appType;
    private String buildDate;
    private String logPath;
    private Context context;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setBuildDate(String buildDate) {
        this.buildDate = buildDate;
    }

    public void init(Context context, String logPath) {
        this.context = context;
        this.logPath = logPath;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try (PrintWriter writer = new PrintWriter(new FileWriter(logPath, true))) {
            writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())
                    + " package=" + context.getPackageName() + " appType=" + appType + " buildDate=" + buildDate
                    + " device=" + Build.BRAND + "/" + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT + " thread=" + thread.getName());
            ex.printStackTrace(writer);
        } catch (Exception e) {
            Log.e("CrashHandler", "write crash log failed", e);
        }
        if (previous != null) previous.uncaughtException(thread, ex);
    }
}
