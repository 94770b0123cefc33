/*
 * Process-wide registry of per-address display layouts, with one map for video mirror layouts and
 * one for image layouts; their creation and removal run as tasks on the main looper. connectDevice
 * and startDevice admit an address only when the receiver allows another device or both maps are
 * empty. An admitted address gets a posted create task, and the caller blocks until connectDone is
 * true; for any other address the connection is closed. sendMessage queues removal tasks for
 * whichever maps hold the address. releaseAll detaches the activity and callback before queueing a
 * release of every video layout, and the maps and lock are shared with those tasks.
 */
package com.pelnemex.amcast.advanced.receiver;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.pelnemex.amcast.advanced.api.AMCastReceiverAdvanced;
import com.pelnemex.amcast.advanced.api.callback.AMCastViewCallback;

import java.util.HashMap;
import java.util.Map;

public class MirrorDisplayManager {
    private final String logTag = "MirrorDisplayManager";
    AMCastViewCallback viewCallback;
    Activity activity;
    TextureView.SurfaceTextureListener surfaceTextureListener;
    /**
     * ManagerHandler is built on the main looper, so every task posted through it runs on the main
     * thread.
     */
    Handler handler = new ManagerHandler(this, Looper.getMainLooper());

    Map<String, AndroidMirrorLayout> mirrorLayouts = new HashMap<String, AndroidMirrorLayout>();
    /**
     * Both maps are keyed by device address; an address can sit in either or both, and
     * removeDevice clears it from both.
     */
    Map<String, AndroidMirrorJEPGLayout> imgMirrorLayouts = new HashMap<String, AndroidMirrorJEPGLayout>();

    private boolean started = false;

    public void setStarted(boolean started) {
        this.started = started;
    }

    public Map<String, AndroidMirrorJEPGLayout> getImgMirrorLayouts() {
        return imgMirrorLayouts;
    }

    public void setControlEnabled(String deivce, boolean enabled) {
        if (mirrorLayouts.containsKey(deivce)) {
            mirrorLayouts.get(deivce).setCanControl(enabled);
        }
    }

    private static class InstanceHolder {
        public static final MirrorDisplayManager instance = new MirrorDisplayManager();
    }

    public static MirrorDisplayManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Volatile so the sleep loops in connectDevice and startDevice see a true written by another
     * thread.
     */
    public volatile boolean connectDone = false;

    public void attach(Activity activity, AMCastViewCallback viewCallback) {
        this.activity = activity;
        this.viewCallback = viewCallback;
    }

    Object lock = new Object();

    public  synchronized void connectDevice(String device, int rotation, int clientWidth) {
        if (AMCastReceiverAdvanced.getInstance().isCanAddDevice()
                || (mirrorLayouts.size() <= 0 && imgMirrorLayouts.size() <= 0)) {
            synchronized (lock) {
                connectDone = false;
                handler.postDelayed(new CreateJepgLayoutTask(this, rotation, clientWidth, device), 1);
                // Sleeps in 10 ms steps while holding both this monitor and lock, so other
                // connects and sendMessage wait too; an interrupt is swallowed and does not end
                // the wait.
                while (!connectDone) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                    }
                }
            }
        } else {
            AMCastReceiverAdvanced.getInstance().closeConnect(device);
        }
    }

    public synchronized void startDevice(String device, int rotation, int clientWidth) {
        if (AMCastReceiverAdvanced.getInstance().isCanAddDevice()
                || (mirrorLayouts.size() <= 0
                && imgMirrorLayouts.size() <= 0)) {
            synchronized (lock) {
                connectDone = false;
                handler.postDelayed(new CreateLayoutTask(this, rotation, clientWidth, device), 1);
                while (!connectDone) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                    }
                }
            }
        } else {
            AMCastReceiverAdvanced.getInstance().closeConnect(device);
        }
    }

    /**
     * Posts removal tasks for the address: only the video-layout task gets messageType and
     * bearData, and an address in neither map posts nothing.
     */
    public synchronized void sendMessage(String ip, int messageType
            , String bearData) {
        synchronized (lock) {
            if (mirrorLayouts.containsKey(ip)) {
                handler.postDelayed(new RemoveLayoutTask(this, ip, messageType, bearData), 1);
            }
            if (imgMirrorLayouts.containsKey(ip)) {
                handler.postDelayed(new ImageViewRemoveTask(this, ip), 1);
            }
        }
    }

    /**
     * Activity and callback are cleared before the task is posted, so that task finds viewCallback
     * null and skips removeView on this path; it releases and drops each layout.
     */
    public void releaseAll(Handler orginalHandler) {
        activity = null;
        viewCallback = null;
        orginalHandler.postDelayed(new ReleaseAllViewsTask(this), 1);
    }

    public Map<String, AndroidMirrorLayout> getMirrorLayouts() {
        return mirrorLayouts;
    }

    /**
     * Releases each layout before dropping it from its map, video with release and image with
     * release2; an address in neither map is a no-op.
     */
    public void removeDevice(String ip) {
        if (mirrorLayouts.containsKey(ip)) {
            mirrorLayouts.get(ip).release();
            mirrorLayouts.remove(ip);
        }
        if (imgMirrorLayouts.containsKey(ip)) {
            imgMirrorLayouts.get(ip).release2();
            imgMirrorLayouts.remove(ip);
        }
    }

}
