/*
 * Background service that forwards EventBus events and watches the display rotation. onCreate
 * registers with EventBus, publishes the main-looper handler through HandlerHolder and records the
 * starting rotation. Each onStartCommand queues a RotationWatcher that polls while running stays
 * true. CountEvent and NoopEvent work is posted to the main thread, and a VisibleEvent queues a
 * WifiChangeTask; onDestroy unregisters and clears running so the watcher loop ends.
 */
package com.pelnemex.mirrorcast.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.mirrorcast.event.CountEvent;
import com.pelnemex.mirrorcast.event.NoopEvent;
import com.pelnemex.mirrorcast.event.VisibleEvent;
import com.pelnemex.mirrorcast.screencast.mgr.MirrorRequestManager;
import com.pelnemex.mirrorcast.util.HandlerHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ListenerService extends Service {
    /**
     * Read by the RotationWatcher loop on another thread; onDestroy clears it and onStartCommand
     * sets it again.
     */
    boolean running = true;
    private Handler mainHandler = new ListenerHandler(this, Looper.getMainLooper());
    WindowManager windowManager;
    /**
     * The last rotation seen; RotationWatcher compares against it and updates it.
     */
    int rotation;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        HandlerHolder.setHandler(mainHandler);
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Recorded at creation, so a watcher reports only later changes, not the starting
        // orientation.
        rotation = windowManager.getDefaultDisplay().getRotation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("ListenerService", "onDestroy");
        EventBus.getDefault().unregister(this);
        running = false;
    }

    @Subscribe
    public void onCastStateEvent(CountEvent event) {
        mainHandler.post(new CastStateEventTask(this, event));
    }

    @Subscribe
    public void onWifiEvent(VisibleEvent event) {
        MirrorRequestManager.getInstance("wifiChange").execute(new WifiChangeTask(this));
    }

    @Subscribe
    public void onJumpEvent(NoopEvent event) {
        // The SettingsJumper task runs on the main thread through the handler.
        mainHandler.post(new SettingsJumper(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        running = true;
        // Running is set first so the new watcher does not exit at once after an earlier
        // onDestroy; each start queues another watcher.
        MirrorRequestManager.getInstance("ListenerRotate").execute(new RotationWatcher(this));
        return super.onStartCommand(intent, flags, startId);
    }

    public static void stopListenerService(Context context) {
        AppLogger.debug("ListenerService", "stopListenerService");
        Intent i = new Intent();
        i.setClass(context, ListenerService.class);
        context.stopService(i);
    }

    public static void startListenerService(Context context) {
        AppLogger.debug("ListenerService", "startListenerService");
        try {
            Intent i = new Intent();
            i.setClass(context, ListenerService.class);
            context.startService(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
