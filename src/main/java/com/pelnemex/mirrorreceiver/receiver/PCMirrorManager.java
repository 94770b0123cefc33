/*
 * Creates and removes PCMirrorLayout instances by key, always on the main looper. init must supply
 * the Activity and callback before createLayout, because CreateLayerTask uses both. createLayout
 * posts a CreateLayerTask and blocks the calling thread, polling every 10 ms until that task's
 * flag is set. It therefore must not run on the main thread, where the posted task could never
 * execute. removeLayout posts a RemoveLayerTask, which removes the layout later. The layouts map
 * is changed only inside those main-thread tasks.
 */
package com.pelnemex.mirrorreceiver.receiver;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pelnemex.common.base.LockFlag;
import com.pelnemex.mirrorreceiver.receiver.callback.MirrorLayoutCallback;

import java.util.HashMap;
import java.util.Map;

public class PCMirrorManager {
    private final String logTag = "PCMirrorManager";
    private Handler handler;
    Activity activity;

    /**
     * HashMap with no synchronisation of its own. getLayouts hands out this same map.
     */
    Map<String, PCMirrorLayout> layouts;

    public static PCMirrorManager getInstance() {
        return InstanceHolder.instance;
    }
    MirrorLayoutCallback callback;

    public PCMirrorManager() {
        this.handler = new MirrorHandler(this, Looper.getMainLooper());
        this.layouts = new HashMap<>();
        this.lock = new Object();
    }

    private static class InstanceHolder {
        public static final PCMirrorManager instance = new PCMirrorManager();
    }

    public void init(Activity activity, MirrorLayoutCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    private Object lock;

    /**
     * The presence check happens at call time, and the actual removal runs later on the main
     * thread.
     */
    public synchronized void removeLayout(String key) {
        synchronized (lock) {
            if (this.layouts.containsKey(key)) {
                this.handler.postDelayed(new RemoveLayerTask(this, key), 1);
            }

        }

    }

    public synchronized void createLayout(String key) {
        synchronized (lock) {
            // createLayout starts with a new flag in the unlocked state, and the task or
            // LayerReadyListener locks it.
            LockFlag flag = new LockFlag(false);
            this.handler.postDelayed(new CreateLayerTask(this, flag, key), 1);
            // wait until the layout has been created on the main thread
            while (flag.isUnlocked()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    public Map<String, PCMirrorLayout> getLayouts() {
        return this.layouts;
    }
}
