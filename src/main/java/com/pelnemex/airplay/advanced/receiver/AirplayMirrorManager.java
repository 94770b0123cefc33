/*
 * Keeps one AirplayMirrorLayout per sender IP and asks an AirplayViewCallback to place or remove
 * each layout in the UI. addDevice posts view creation to a Handler, then blocks its caller,
 * polling isOver every 10 ms until the new view's surface becomes available. Surface events from
 * each layout are relayed to the listener given to setSurfaceTextureCallback. init must supply the
 * Activity before addDevice, because the posted runnable builds the layout from mActivity.
 * removeDevice stops the video at once and posts the view removal and release to the Handler.
 */
package com.pelnemex.airplay.advanced.receiver;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.util.Log;
import android.view.TextureView;

import com.pelnemex.airplay.advanced.api.AirplayReceiverAdvanced;
import com.pelnemex.airplay.advanced.api.callback.AirplayViewCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AirplayMirrorManager {

    /**
     * Holder class: the JVM creates INSTANCE on the first call to getInstance, with no explicit
     * locking.
     */
    private static class Instance {
        public static final AirplayMirrorManager INSTANCE = new AirplayMirrorManager();
    }

    public static AirplayMirrorManager getInstance() {
        return Instance.INSTANCE;
    }

    private final String TAG = "MirrorDisplayManager";
    private Activity mActivity;
    private Map<String, AirplayMirrorLayout> mDeviceMap = new HashMap<>();
    /**
     * False by default, which lets only the first sender get a view; later connections are closed
     * in addDevice while the map is non-empty.
     */
    private boolean canAddDevice = false;

    public boolean isCanAddDevice() {
        return canAddDevice;
    }

    public void setCanAddDevice(boolean canAddDevice) {
        this.canAddDevice = canAddDevice;
    }

    synchronized public void addDevice(final String ip, final Handler handler) {
        // When adding is disabled and a device already has a view, the new connection is closed by
        // IP and no view is made. With an empty map, the device is accepted either way.
        if (!AirplayReceiverAdvanced.getInstance().isCanAddDevice()) {
            if (mDeviceMap.size() > 0) {
                AirplayReceiverAdvanced.getInstance().closeAirplayConnection(ip);
                return;
            }
        }
        synchronized (lock) {
            // Reset before posting, so the wait loop below ends only on the new view's
            // onSurfaceTextureAvailable.
            isOver = false;
            // The layout is created on the Handler's thread after a 1 ms delay. It is put in the
            // map only after the view callback has been asked to add it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //create view
                    final AirplayMirrorLayout mirrorLayout = new AirplayMirrorLayout(mActivity, handler);
                    if (mViewCallback != null) {
                        mViewCallback.addView(mirrorLayout, ip);
                    }
                    //setting callback
                    mirrorLayout.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                        @Override
                        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                            // Set before relaying, so the waiting addDevice is released even when
                            // no surface listener is set.
                            isOver = true;
                            if (mSurfaceTextureCallback != null) {
                                mSurfaceTextureCallback.onSurfaceTextureAvailable(surface, width, height);
                            }
                        }

                        @Override
                        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                            if (mSurfaceTextureCallback != null) {
                                mSurfaceTextureCallback.onSurfaceTextureDestroyed(surface);
                            }
                            // Returning false tells TextureView not to release the SurfaceTexture
                            // itself.
                            return false;
                        }

                        @Override
                        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                            if (mSurfaceTextureCallback != null) {
                                mSurfaceTextureCallback.onSurfaceTextureSizeChanged(surface, width, height);
                            }
                        }

                        @Override
                        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                            if (mSurfaceTextureCallback != null) {
                                mSurfaceTextureCallback.onSurfaceTextureUpdated(surface);
                            }
                        }
                    });
                    mDeviceMap.put(ip, mirrorLayout);
                }
            }, 1);
            // wait until the new view's surface is available
            while (true) {
                if (isOver == true) {
                    break;
                }
                try {
                    // Interrupts are ignored, so the loop keeps waiting until the surface appears.
                    Thread.sleep(10);
                } catch (InterruptedException e) {

                }
            }
        }
    }

    /**
     * removeDevice only schedules each removal; each posted removal drops its own entry.
     */
    public void closeDevices(Handler handler) {
        Iterator<String> devices = mDeviceMap.keySet().iterator();
        while (devices.hasNext()) {
            removeDevice(devices.next(), handler);
        }
    }

    /**
     * Returns the live map, not a copy, so changes made through it act on this manager's devices.
     */
    public Map<String, AirplayMirrorLayout> getDeviceMap() {
        return mDeviceMap;
    }


    public void init(Activity activity, AirplayViewCallback viewCallback) {
        mActivity = activity;
        mViewCallback = viewCallback;
    }

    public void onPause() {
        synchronized (lock) {
            Iterator<AirplayMirrorLayout> it = mDeviceMap.values().iterator();
            while (it.hasNext()) {
                AirplayMirrorLayout mirrorLayout = it.next();
                mirrorLayout.onPause();
            }
        }
    }

    public void onResume() {
        synchronized (lock) {
            Iterator<AirplayMirrorLayout> it = mDeviceMap.values().iterator();
            while (it.hasNext()) {
                AirplayMirrorLayout mirrorLayout = it.next();
                mirrorLayout.onResume();
            }
        }
    }

    /**
     * Releases and drops the layout at once on the calling thread, without asking the view
     * callback to remove it; unknown IPs are ignored.
     */
    public void releaseDecoder(String ip) {
        if (mDeviceMap.containsKey(ip)) {
            mDeviceMap.get(ip).release();
            mDeviceMap.remove(ip);
        }
    }

    /**
     * Clears mActivity, so init must run again before the next addDevice. Each view is removed and
     * released synchronously, and the map is then emptied.
     */
    public void removeAllDevices(Handler handler) {
        if (mActivity != null) {
            mActivity = null;
        }
        Iterator<String> devices = mDeviceMap.keySet().iterator();
        while (devices.hasNext()) {
            String ip = devices.next();
            if (mViewCallback != null) {
                mViewCallback.removeView(mDeviceMap.get(ip), ip);
            }
            mDeviceMap.get(ip).release();
        }
        mDeviceMap.clear();
    }

    synchronized public void removeDevice(final String ip, final Handler handler) {
        synchronized (lock) {
            if (mDeviceMap.containsKey(ip)) {
                // Detached first, so surface events from the closing view no longer reach
                // mSurfaceTextureCallback.
                mDeviceMap.get(ip).setSurfaceTextureListener(null);
                mDeviceMap.get(ip).videoQuit();
                // Runs later on the Handler thread. The null check covers an entry already gone by
                // then; for example, if removeDevice is called twice for one IP before either
                // runnable runs, the second runnable finds no entry and only notifies the view
                // callback.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mViewCallback != null) {
                            Log.e("mViewCallback", "removeView");
                            mViewCallback.removeView(mDeviceMap.get(ip), ip);
                        }
                        if (mDeviceMap.get(ip) != null) {
                            mDeviceMap.get(ip).release();
                            mDeviceMap.remove(ip);
                        }
                    }
                }, 1);

            }
        }
    }

    AirplayViewCallback mViewCallback;

    public void setSurfaceTextureCallback(TextureView.SurfaceTextureListener surfaceTextureListener) {
        mSurfaceTextureCallback = surfaceTextureListener;
    }

    private TextureView.SurfaceTextureListener mSurfaceTextureCallback;
    /**
     * Written from the surface callback and polled by addDevice; volatile makes that write visible
     * to the polling thread.
     */
    public volatile boolean isOver = false;
    /**
     * Guards device addition, removal and the onPause and onResume loops. addDevice holds it for
     * its whole wait, so those calls wait with it.
     */
    Object lock = new Object();
}
