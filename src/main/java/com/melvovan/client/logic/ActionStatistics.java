/*
 * Tracks how long the app runs in each session and reports the previous session once a new one
 * starts. startSession reads the start time and run time saved in SharedPreferences and hands them
 * to a StatisticsUploadTask on a thread pool. It then overwrites them with the new start time and
 * a zero run time. A Timer keeps storing the current elapsed time, so the last value saved becomes
 * the run time reported at the next start.
 */
package com.melvovan.client.logic;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnemex.common.Thread.ThreadPoolManager;

import java.util.Timer;

public class ActionStatistics {

    /**
     * Zero until startSession runs. It serves both as the fallback start time and as the base for
     * getElapsedTime.
     */
    private static long sessionStartTime = 0;
    private static Timer timer;

    private static void persistSession(Context context, long startTime) {
        saveStartTime(context, startTime);
        saveRunTime(context, 0);
    }

    /**
     * Returns {start, runTime} in ms. The start falls back to the current session start when
     * nothing was saved, so on first launch the upload reports this session's start with a run
     * time of 0.
     */
    public static long[] getSessionTimes(Context context) {
        long startTime = getSavedStartTime(context);
        if (startTime <= 0) {
            startTime = sessionStartTime;
        }

        long runTime = getSavedRunTime(context);
        if (runTime <= 0) {
            runTime = 0;
        }

        return new long[]{startTime, runTime};
    }

    public static synchronized void startSession(Context context) {
        sessionStartTime = System.currentTimeMillis();
        // This must be read before persistSession below overwrites both stored values. That way
        // the array handed to the task holds the previous session's numbers.
        long[] times = getSessionTimes(context);

        ThreadPoolManager.getFixedPool().execute(
                new StatisticsUploadTask(context, times)
        );

        persistSession(context, sessionStartTime);

        // begin timer
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // The first save comes after 5 s and then every 10 s, so the stored run time can trail the
        // real one by up to 10 s. For example, a session that ends 128 s in has 125000 ms stored.
        timer.schedule(new StatisticsTimerTask(context), 5000, 10 * 1000);
    }

    public static long getElapsedTime() {
        long val = System.currentTimeMillis() - sessionStartTime;
        // Clamped so that a clock set back before the session start yields 0 rather than a
        // negative run time.
        if (val <= 0) {
            val = 0;
        }

        return val;
    }

    public static long getSavedRunTime(Context context) {
        long ret = 0;
        if (context != null) {
            try {
                // Mode 0 is MODE_PRIVATE. A null context or any exception yields the default of 0.
                SharedPreferences sh = context.getSharedPreferences("ActionStatisticsLogic", 0);
                ret = sh.getLong("RunTimeTempCache", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    static void saveRunTime(Context context, long time) {
        if (context != null) {
            try {
                SharedPreferences sh = context.getSharedPreferences("ActionStatisticsLogic", 0);
                sh.edit().putLong("RunTimeTempCache", time).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static long getSavedStartTime(Context context) {
        long ret = 0;
        if (context != null) {
            try {
                SharedPreferences sh = context.getSharedPreferences("ActionStatisticsLogic", 0);
                ret = sh.getLong("StartTimeTempCache", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    private static void saveStartTime(Context context, long time) {
        if (context != null) {
            try {
                SharedPreferences sh = context.getSharedPreferences("ActionStatisticsLogic", 0);
                sh.edit().putLong("StartTimeTempCache", time).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
