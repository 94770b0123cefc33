/*
 * Singleton facade over AMCastReceiver that routes its connection, image and audio events to
 * on-screen mirror layouts and per-device audio decoders. startAMCastService connects and then
 * registers three callbacks. Video frames go to the MirrorDisplayManager layout keyed by device
 * id, image frames go to the image layouts, and audio goes to the AndroidAudioManager decoder. The
 * three data callbacks share one lock, so frame and audio delivery never overlap. The start
 * callbacks block until AirplayDisplay2 has an activity, so a player activity needs to be in place
 * before casting begins.
 */
package com.pelnemex.amcast.advanced.api;

import android.app.Activity;
import android.app.Application;

import com.pelnemex.amcast.advanced.api.callback.AMCastCallback;
import com.pelnemex.amcast.advanced.api.callback.AMCastViewCallback;
import com.pelnemex.amcast.advanced.api.callback.CustomMsgCallback;
import com.pelnemex.amcast.advanced.receiver.AirplayDisplay2;
import com.pelnemex.amcast.advanced.receiver.AndroidAudioManager;
import com.pelnemex.amcast.advanced.receiver.AndroidMirrorJEPGLayout;
import com.pelnemex.amcast.advanced.receiver.AndroidMirrorLayout;
import com.pelnemex.amcast.advanced.receiver.MirrorDisplayManager;
import com.pelnemex.amcastreceiver.MirrorCastManager;
import com.pelnemex.amcastreceiver.api.AMCastReceiver;
import com.pelnemex.amcastreceiver.api.callback.AudioCallback;
import com.pelnemex.amcastreceiver.api.callback.ImageCallback;
import com.pelnemex.amcastreceiver.api.callback.LogCallback;
import com.pelnemex.amcastreceiver.api.callback.VideoCallback;
import com.pelnemex.decoder.audio.WxAACDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMCastReceiverAdvanced {

    private static Application application;
    /**
     * Held only by the three data callbacks, one lock per instance, and it serializes the video,
     * image and audio hand-off.
     */
    Object lock = new Object();
    /**
     * Volatile, working with the double-checked lock in getInstance, so other threads see a fully
     * built instance and at most one is created.
     */
    private volatile static AMCastReceiverAdvanced instance;
    private volatile List<CustomMsgCallback> customMsgCallbacks;

    private AMCastReceiverAdvanced() {
    }

    public static AMCastReceiverAdvanced getInstance() {
        if (instance == null) {
            synchronized (AMCastReceiverAdvanced.class) {
                if (instance == null) {
                    instance = new AMCastReceiverAdvanced();
                }
            }
        }
        return instance;
    }

    /**
     * Static and independent of getInstance: stores the application and initializes the underlying
     * receiver with the given key and device values.
     */
    public static void init(Application app, String appKey, String deviceA, String deviceIda) {
        application = app;
        AMCastReceiver.init(app, appKey, deviceA, deviceIda);
    }

    /**
     * Polls every 100 ms with no timeout. An interrupt is printed and polling goes on, so the
     * calling callback thread stays blocked until an activity is present.
     */
    private void waitActivityInit() {
        while (AirplayDisplay2.getInstance().getActivity() == null) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void closeConnect(String deviceId) {
        AMCastReceiver.getInstance().closeConnect(deviceId);
    }

    public void enableControl(String deviceId, boolean enable) {
        MirrorDisplayManager.getInstance().setControlEnabled(deviceId, enable);
    }

    public void initPlayer(Activity activity, AMCastViewCallback callback) {
        AirplayDisplay2.getInstance().init(activity);
        AirplayDisplay2.getInstance().setViewCallback(callback);

    }

    public boolean isAudioMute(String deviceId) {
        return AndroidAudioManager.getInstance().isMute2(deviceId);
    }

    public boolean isCanAddDevice() {
        return MirrorCastManager.getInstance().isScreenEnabled();
    }

    public boolean isPlaying() {
        return AMCastReceiver.getInstance().isConnected();
    }

    public void muteAudio(String deviceId, boolean mute) {
        AndroidAudioManager.getInstance().setMute2(deviceId, mute);
    }

    public void onConfigurationChanged() {
        AirplayDisplay2.getInstance().onConfigurationChanged();
    }

    /**
     * Synchronized so that only one list is created. The copy-on-write list lets dispatch iterate
     * while callbacks are added or removed. A callback added twice is stored twice and gets each
     * message twice.
     */
    public synchronized void registerCustomMsgCallback(CustomMsgCallback callback) {
        if (customMsgCallbacks == null) {
            customMsgCallbacks = new CopyOnWriteArrayList<>();
        }
        customMsgCallbacks.add(callback);
    }

    public void releasePlayer() {
        AirplayDisplay2.getInstance().release();
    }

    public void sendCustomMsg(String msg, String deviceId) {
        AMCastReceiver.getInstance().sendToDevice(msg, deviceId);
    }

    public void setCanAddDevice(boolean enable) {
        MirrorCastManager.getInstance().setScreenEnabled(enable);
    }

    public void setILog(LogCallback callback) {
        AMCastReceiver.getInstance().setLogCallback(callback);
    }

    public void setPortrait(boolean portrait) {
        AMCastReceiver.getInstance().setLogEnabled(portrait);
    }

    /**
     * true:软解  false:硬解
     *
     * @param isSoft
     */
    public void setSoftDecode(boolean isSoft) {
        AirplayDisplay2.getInstance().setReady(isSoft);
    }

    public void startAMCastService(final int netType, final int workType, final AMCastCallback amCastCallback) {
        // The connection starts before the callbacks are registered. amCastCallback may be null
        // and is checked before every use.
        AMCastReceiver.getInstance().connect(netType, workType);
        AMCastReceiver.getInstance().setConnectionCallback(new VideoCallback() {
            @Override
            public void onPrepareCast(String id, String deviceName) {
                if (amCastCallback != null) {
                    amCastCallback.onPrepare(id, deviceName);
                }
            }

            @Override
            public void onReceiveCustomMsg(String content, String deviceId) {
                // Iterates a snapshot, so registering or unregistering during dispatch does not
                // throw; null entries are skipped.
                if (customMsgCallbacks != null) {
                    for (CustomMsgCallback callback : customMsgCallbacks) {
                        if (callback != null) {
                            callback.onReceiveCustomMsg(content, deviceId);
                        }
                    }
                }
            }

            @Override
            public void onStart(String id, int width, int height) {
                // An existing layout means casting restarted, so the old video is quit and
                // onVideoStart is not sent again. For example, device A's first start at 1920x1080
                // sends onVideoStart, creates a layout and inits it at 1920x1080. A later start at
                // 1280x720 quits the old video and re-inits the same layout at 1280x720.
                if (MirrorDisplayManager.getInstance().getMirrorLayouts().containsKey(id)) {
                    //如果已经开启使用，中间有投屏中断 再次启动
                    MirrorDisplayManager.getInstance().getMirrorLayouts().get(id).videoQuit();
                } else {
                    //第一次投屏
                    if (amCastCallback != null) {
                        amCastCallback.onVideoStart(id);
                    }
                }
                //未走initPlayer
                waitActivityInit();
                if (!MirrorDisplayManager.getInstance().getMirrorLayouts().containsKey(id)) {
                    MirrorDisplayManager.getInstance().startDevice(id, width, height);
                }
                // Relies on startDevice having registered a layout under id.
                MirrorDisplayManager.getInstance().getMirrorLayouts().get(id).videoInit(width, height);
            }

            @Override
            public void onStop(String id, int reason, String errorMsg) {
                if (amCastCallback != null) {
                    amCastCallback.onVideoStop(id);
                }
                // The stop reason and error text go to the display manager after the app has been
                // notified.
                MirrorDisplayManager.getInstance().sendMessage(id, reason, errorMsg);
            }

            @Override
            public void onVideoDataReceive(byte[] b, String deviceId) {
                synchronized (lock) {
                    if (MirrorDisplayManager.getInstance().getMirrorLayouts().containsKey(deviceId)) {
                        // Frames for a device without a layout are dropped.
                        MirrorDisplayManager.getInstance().getMirrorLayouts().get(deviceId).videoWriteByteBuffer(b, b.length);
                    }
                }
            }
        });
        AMCastReceiver.getInstance().setMirrorCallback(new ImageCallback() {
            @Override
            public void onImgDataReceive(byte[] b, String id) {
                synchronized (lock) {
                    if (MirrorDisplayManager.getInstance().getImgMirrorLayouts().containsKey(id)) {
                        MirrorDisplayManager.getInstance().getImgMirrorLayouts().get(id).pushFrame(b);
                    }
                }
            }

            @Override
            public void onImgStart(String id, int width, int height) {
                // Unlike the video onStart, onVideoStart is sent on every image start, including
                // repeats.
                if (amCastCallback != null) {
                    amCastCallback.onVideoStart(id);
                }
                //未走initPlayer
                waitActivityInit();
                if (!MirrorDisplayManager.getInstance().getMirrorLayouts().containsKey(id)) {
                    MirrorDisplayManager.getInstance().connectDevice(id, width, height);
                }
            }

            public void onImgStop(String id) {
                // Image stop uses reason 1000 with an empty message and does not notify
                // amCastCallback.
                MirrorDisplayManager.getInstance().sendMessage(id, 1000, "");
            }
        });
        AMCastReceiver.getInstance().setDeviceCallback(new AudioCallback() {
            @Override
            public void onAudioDataReceive(byte[] b, String deviceId) {
                synchronized (lock) {
                    WxAACDecoder decoder = AndroidAudioManager.getInstance().getDecoders().get(deviceId);
                    // Audio for a device with no decoder, such as after onStop, is dropped.
                    if (decoder != null) {
                        decoder.putData(b, b.length);
                    }
                }
            }

            @Override
            public void onOpen(String id, String deviceName) {
            }

            @Override
            public void onStart(String id) {
                // Any existing decoder is removed first, so each audio start gets a new decoder.
                if (AndroidAudioManager.getInstance().getDecoders().containsKey(id)) {
                    AndroidAudioManager.getInstance().removeDecoder(id);
                }
                AndroidAudioManager.getInstance().addDecoder(id);
            }

            @Override
            public void onStop(String id) {
                AndroidAudioManager.getInstance().removeDecoder(id);
            }
        });
    }

    public void stopAMCastService() {
        // Stops the receiver service; the registered callbacks are not cleared here.
        AMCastReceiver.getInstance().stopService();
    }

    public void unRegisterCustomMsgCallback(CustomMsgCallback callback) {
        if (customMsgCallbacks != null) {
            // Removes one occurrence, so a callback registered twice stays registered once.
            customMsgCallbacks.remove(callback);
        }
    }
}
