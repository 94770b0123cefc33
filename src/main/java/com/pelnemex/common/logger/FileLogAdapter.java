package com.pelnemex.common.logger;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends log lines to one file. Without debug, DEBUG and VERBOSE lines are left out of the file;
 * without append, the file is emptied when the adapter is made.
 */
public class FileLogAdapter {
    final String path;
    private final boolean debug;
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    public FileLogAdapter(String path, boolean debug, boolean append) {
        this.path = path;
        this.debug = debug;
        if (!append) new File(path).delete();
    }

    synchronized void log(int priority, String tag, String msg) {
        if (!debug && priority < Log.INFO) return;
        try (FileWriter writer = new FileWriter(path, true)) {
            writer.write(format.format(new Date()) + " " + "VDIWE".charAt(priority - Log.VERBOSE)
                    + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.w("FileLogAdapter", "write " + path + " failed: " + e.getMessage());
        }
    }
}
