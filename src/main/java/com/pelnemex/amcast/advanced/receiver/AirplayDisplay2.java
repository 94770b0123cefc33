/*
 * Process-wide holder for the Activity that hosts the mirror views, a readiness flag and the view
 * callback. init must run before setViewCallback, because setViewCallback passes the stored
 * Activity on to MirrorDisplayManager.attach. init first calls release, so a second init drops the
 * earlier Activity and callback. onConfigurationChanged walks every layout kept by
 * MirrorDisplayManager and resets its surface.
 */
package com.pelnemex.amcast.advanced.receiver;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.pelnemex.amcast.advanced.api.callback.AMCastViewCallback;

public class AirplayDisplay2 {
    private final String tag = "AndroidAirplayDisplay";
    private volatile Activity activity;

    private boolean ready;


    public AirplayDisplay2() {
    }

    /**
     * Needs activity to be set, which init does just before calling this. Above API level 16 it
     * uses getRealMetrics, which includes the system bars; older levels fall back to getMetrics.
     */
    private void updateDisplayMetrics() {
        //get full screen
        WindowManager windowManager = (WindowManager) this.activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion > 16) {
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        } else {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    AMCastViewCallback viewCallback;

    public Activity getActivity() {
        return this.activity;
    }

    /**
     * Clears both references. The singleton then holds nothing until init and setViewCallback run
     * again.
     */
    public void release() {
        activity = null;
        viewCallback = null;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void onConfigurationChanged() {
        Log.d(this.tag, "onConfigurationChanged");
        for (AndroidMirrorLayout amiroLayout : MirrorDisplayManager.getInstance().getMirrorLayouts().values()) {
            amiroLayout.resetSurface();
        }
    }



    /**
     * Lazy holder idiom: INSTANCE is built on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class AirplayDisplayHolder {
        public static final AirplayDisplay2 INSTANCE = new AirplayDisplay2();
    }

    public static AirplayDisplay2 getInstance() {
        return AirplayDisplayHolder.INSTANCE;
    }

    public void init(Activity activity) {
        release();
        this.activity = activity;
        updateDisplayMetrics();
    }

    public void setViewCallback(AMCastViewCallback viewCallback) {
        this.viewCallback = viewCallback;
        MirrorDisplayManager.getInstance().attach(this.activity, this.viewCallback);
    }
}
