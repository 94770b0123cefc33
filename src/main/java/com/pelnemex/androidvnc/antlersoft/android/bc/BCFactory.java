package com.pelnemex.androidvnc.antlersoft.android.bc;

import android.app.ActivityManager;
import android.content.Context;
import android.view.GestureDetector;

/** Gives the platform's gesture detector and memory class. */
public class BCFactory {
    private static final BCFactory instance = new BCFactory();

    public static BCFactory getInstance() {
        return instance;
    }

    public BCGestureDetector getBCGestureDetector() {
        return new BCGestureDetector();
    }

    public BCActivityManager getBCActivityManager() {
        return new BCActivityManager();
    }

    public static class BCGestureDetector {
        public GestureDetector createGestureDetector(Context context, GestureDetector.OnGestureListener listener) {
            return new GestureDetector(context, listener);
        }
    }

    public static class BCActivityManager {
        /** Heap limit of this app in MB. */
        public int getMemoryClass(ActivityManager am) {
            return am.getMemoryClass();
        }
    }
}
