package com.pelnemex.mirrorcast.util;

import android.content.Context;

import com.pelnemex.common.logger.AppLogger;

import java.io.File;

/**
 * Where the cast module keeps its files: logs under the app's external files dir (internal when there is none).
 */
public class StoragePaths {
    public static String logsDir;

    public static void initPaths(Context context) {
        File base = context.getExternalFilesDir(null);
        logsDir = new File(base != null ? base : context.getFilesDir(), "logs").getPath();
        ensureDirectory(logsDir);
    }

    public static void ensureDirectory(String path) {
        File dir = new File(path);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            AppLogger.warn("StoragePaths", "cannot create " + path);
        }
    }
}
