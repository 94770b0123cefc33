/*
 * Keeps the application and its application context in static fields so other code can fetch the
 * context through getContext. attach and completeInit return the same singleton for chained calls;
 * completeInit only logs, and getContext returns null until attach has run.
 */
package com.pelnemex.tracker;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class TrackerManager {
    private static Application application;
    private static  Context context;
    public static Context getContext(){
      return context;
    }
    public static TrackerManager getInstance() {
        return TrackerInstanceHolder.INSTANCE;
    }

    private static class TrackerInstanceHolder {
        private static final TrackerManager INSTANCE = new TrackerManager();
    }


    public TrackerManager completeInit() {
        Log.d("TrackerApplication","init over!!");
        return this;
    }

    public TrackerManager attach(Application app) {
        context = app.getApplicationContext();
        application = app;
        return this;
    }
}
