/*
 * Exposes the screen-casting sender as one shared facade that the host app drives after calling
 * init. init applies any locally stored activation, then queues a network activation whose result
 * overwrites hasInit, the feature flags and finally initOver. Most public methods return early or
 * return false or null while hasInit or their feature flag is false. Discovery, mirror, camera and
 * custom-message requests go to multicast servers, servlet statics and MirrorRequestManager tasks.
 * Results return through MirrorStatusManager and WebStatusManager observers, which re-post onto
 * the main looper and notify the registered callback and listener lists.
 */
package com.pelnemex.mirrorcast.api;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RequiresApi;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.mirrorcast.MirrorCastApplication;
import com.pelnemex.mirrorcast.api.callback.CastCallback;
import com.pelnemex.mirrorcast.api.callback.CastServerCallback;
import com.pelnemex.mirrorcast.api.callback.CustomMsgCallback;
import com.pelnemex.mirrorcast.cameracast.CameraXHelper;
import com.pelnemex.mirrorcast.event.ToggleEvent;
import com.pelnemex.mirrorcast.manager.ControllerManager;
import com.pelnemex.mirrorcast.manager.ManagerConfig;
import com.pelnemex.mirrorcast.manager.MirrorSettingManager;
import com.pelnemex.mirrorcast.multicast.MulticastServer;
import com.pelnemex.mirrorcast.multicast.NsdServer;
import com.pelnemex.mirrorcast.screencast.bean.MirrorStatusInfo;
import com.pelnemex.mirrorcast.screencast.jetty.MirrorWebService;
import com.pelnemex.mirrorcast.screencast.mgr.MirrorRequestManager;
import com.pelnemex.mirrorcast.screencast.mgr.MirrorStatusManager;
import com.pelnemex.mirrorcast.screencast.mgr.WebStatusManager;
import com.pelnemex.mirrorcast.screencast.servlet.ChannelSocketServlet;
import com.pelnemex.mirrorcast.screencast.servlet.MirrorAudioSocketServlet;
import com.pelnemex.mirrorcast.screencast.servlet.MirrorSocketServlet;
import com.pelnemex.mirrorcast.screencast.servlet.MirrorSocketServlet2;
import com.pelnemex.mirrorcast.service.AudioEncoderService;
import com.pelnemex.mirrorcast.service.ListenerService;
import com.pelnemex.mirrorcast.service.PcLinkTask;
import com.pelnemex.mirrorcast.util.CodecUtil;
import com.pelnemex.mirrorcast.util.NetworkUtil;
import com.pelnemex.sdk.manager.WxActiveManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The private constructor and getInstance keep one instance, while the callback and
 * device-listener lists and all feature flags are static, so they are shared no matter how the
 * instance is reached.
 */
public final class MirrorCastSender {

    /**
     * Tag for every AppLogger call in this class except setMultiCast, which logs under its own
     * method name.
     */
    public static final String TAG = "MirrorCastSender";
    /**
     * Passed with appSecret to every WxActiveManager isActive, containsFunction and active call,
     * so stored activation and feature lookups are keyed by this protocol name.
     */
    public static final String PROTOCOL = "android-amcast-sender";
    /**
     * Both modes are passed unchanged through setAudioMode to AudioEncoderService.setRecordMode.
     */
    public static final int MIC_AUDIO = 0;//投屏时录制麦克风声音
    public static final int SYSTEM_AUDIO = 1;//投屏时录制系统声音

    /**
     * Only replaced when startMirrorService receives a non-null callback, so a later call without
     * one keeps the earlier callback; read by mWebStatusObserver for the three SERVER_* events.
     */
    private CastServerCallback castServerCallback;
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile MirrorCastSender instance;
    /**
     * Static and assigned only in init; discovery servers and the web and listener services are
     * all created from it.
     */
    private static Application application;
    /**
     * Null until the first registerCastCallback; mirrorStatusObserver calls each entry for
     * MIRROR_SUCCESS and MIRROR_FAIL, and duplicates are kept, so a callback added twice fires
     * twice.
     */
    private static List<CastCallback> castCallbacks;
    /**
     * Instance list created on first registration; getCustomMsgCallbacks hands it out, so it is
     * null until then.
     */
    private List<CustomMsgCallback> customMsgCallbacks;
    /**
     * Receives the device events translated by mWebStatusObserver; created lazily by
     * addOnDeviceListener, which ignores additions made before activation.
     */
    private static List<OnDeviceListener> onDeviceListeners;
    /**
     * One server per port given to discoverReceiver, the discovery port and the notify port; both
     * live until stopDiscoverReceiver stops and nulls them.
     */
    private MulticastServer mMulticastServer, mMulticastServerBack;
    private NsdServer mNSDServer;
    /**
     * Set first from stored activation in init, then overwritten by the queued check; most public
     * methods return early while it is false.
     */
    private static volatile boolean hasInit;//检查激活是否成功
    /**
     * Becomes true only as the last step of the queued activation task; startMirrorService keeps
     * polling until it does.
     */
    private static volatile boolean initOver;//检查初始化是否完成
    /**
     * These feature flags start false and only containsFunction results in init can set them true,
     * so each gated setter does nothing or returns false until activation reports that feature.
     */
    private static boolean canSettingEncode;//是否可以设置画质
    private static boolean canMultiCast;//是否能一投多
    private static boolean canCastCamera;//是否能投射摄像头
    private static boolean canCastAudio;//是否能投射音频
    private static boolean canControl;//是否能反控

    /**
     * Built on the first getCameraXHelper call and returned unchanged afterwards.
     */
    private CameraXHelper cameraXHelper;

    private MirrorCastSender() {

    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from each creating one.
     */
    public static MirrorCastSender getInstance() {
        if (instance == null) {
            synchronized (MirrorCastSender.class) {
                if (instance == null) {
                    instance = new MirrorCastSender();
                }
            }
        }
        return instance;
    }

    /**
     * 检查是否激活
     */
    public static void init(Application application, Intent intent, String appName, String appId, String appSecret) {
        ManagerConfig.appSecret = appSecret;
        // Kept statically so later instance calls, including those made through getInstance, can
        // reach the Application.
        MirrorCastSender.application = application;
        MirrorCastApplication.getInstance().initWithName(application, intent, appName);
        //先检查本地是否有激活信息
        if (WxActiveManager.getInstance(application).isActive(appSecret, PROTOCOL)) {
            // Applying the stored activation immediately lets gated methods work before the
            // network check finishes; without it every gated call would do nothing until the
            // queued task ended.
            hasInit = true;
            canSettingEncode = WxActiveManager.getInstance(application).containsFunction("安卓发射端画面调整", appSecret, PROTOCOL);
            canMultiCast = WxActiveManager.getInstance(application).containsFunction("一投多", appSecret, PROTOCOL);
            canControl = WxActiveManager.getInstance(application).containsFunction("安卓无障碍反控", appSecret, PROTOCOL);
            canCastCamera = WxActiveManager.getInstance(application).containsFunction("安卓投射摄像头", appSecret, PROTOCOL);
            canCastAudio = WxActiveManager.getInstance(application).containsFunction("安卓投射音频", appSecret, PROTOCOL);
        }
        //再次检测是否激活成功
        MirrorRequestManager.create("init").execute(new Runnable() {
            @Override
            public void run() {
                // Online activation is attempted only when a network is available; offline, the
                // values below are simply re-read from what WxActiveManager already holds.
                if (NetworkUtil.isNetworkAvailable(application)) {
                    WxActiveManager.getInstance(application).active(application, appId, appSecret, PROTOCOL, "1.0.1");
                }
                // These assignments replace the values set from stored activation, so a negative
                // result here turns hasInit and the features off even if they were on a moment
                // before.
                hasInit = WxActiveManager.getInstance(application).isActive(appSecret, PROTOCOL);
                canSettingEncode = WxActiveManager.getInstance(application).containsFunction("安卓发射端画面调整", appSecret, PROTOCOL);
                canMultiCast = WxActiveManager.getInstance(application).containsFunction("一投多", appSecret, PROTOCOL);
                canControl = WxActiveManager.getInstance(application).containsFunction("安卓无障碍反控", appSecret, PROTOCOL);
                canCastCamera = WxActiveManager.getInstance(application).containsFunction("安卓投射摄像头", appSecret, PROTOCOL);
                canCastAudio = WxActiveManager.getInstance(application).containsFunction("安卓投射音频", appSecret, PROTOCOL);
                // Written after all flags, so once startMirrorService sees initOver true, hasInit
                // already holds the final result of this check.
                initOver = true;
            }
        });
    }

    /**
     * 开启局域网设备发现
     *
     * @param broadPort     服务器设备发现端口
     * @param broadBackPort 服务器设备通知端口
     */
    public void discoverReceiver(int broadPort, int broadBackPort) {
        // Before activation, discovery does nothing and no ToggleEvent is posted.
        if (!hasInit) {
            return;
        }
        try {
            // An existing server is reused, so ports passed to a later call are ignored:
            // discoverReceiver(a, b) followed by discoverReceiver(c, d) keeps broadcasting on a
            // and b until stopDiscoverReceiver clears them.
            if (mMulticastServer == null) {
                mMulticastServer = new MulticastServer(application, broadPort);
            }
            mMulticastServer.startBroadcast();
            if (mMulticastServerBack == null) {
                mMulticastServerBack = new MulticastServer(application, broadBackPort);
            }
            mMulticastServerBack.startBroadcast();
            //通知广播开启
            EventBus.getDefault().post(new ToggleEvent(true));
        } catch (Exception e) {
            // Any exception skips the ToggleEvent(true) post, even if the first server had already
            // started broadcasting.
            AppLogger.log(TAG, "discoverReceiver error: " + e);
        }
    }

    /**
     * 停止设备发现
     */
    public void stopDiscoverReceiver() {
        if (!hasInit) {
            return;
        }
        // Each server is stopped and then nulled so the next discoverReceiver builds new ones on
        // the ports it is given; ToggleEvent(false) is posted even when nothing was running.
        if (mMulticastServer != null) {
            mMulticastServer.stopBroadcast();
            mMulticastServer = null;
        }
        if (mMulticastServerBack != null) {
            mMulticastServerBack.stopBroadcast();
            mMulticastServerBack = null;
        }
        //通知广播停止
        EventBus.getDefault().post(new ToggleEvent(false));
    }

    /**
     * 获取已发现的设备列表
     */
    public List<DeviceBean> getDiscoveredDevices() {
        // A new list on every call, empty before activation or when no channel clients exist, so
        // callers can keep or modify it freely.
        List<DeviceBean> devices = new ArrayList<>();
        if (!hasInit) {
            return devices;
        }
        for (ChannelSocketServlet.ChannelSocket socket : ChannelSocketServlet.getClients().values()) {
            DeviceBean device = new DeviceBean(socket.getDeviceName(), socket.getIP(), socket.getDeviceType());
            devices.add(device);
        }
        return devices;
    }

    /**
     * 添加设备发现监听
     */
    public void addOnDeviceListener(OnDeviceListener onDeviceListener) {
        if (!hasInit) {
            return;
        }
        if (onDeviceListeners == null) {
            onDeviceListeners = new ArrayList<>();
        }
        AppLogger.log(TAG, "addOnDeviceListener");
        // No duplicate check: a listener added twice receives every device event twice.
        onDeviceListeners.add(onDeviceListener);
    }

    /**
     * 移除设备添加监听
     */
    public void removeDeviceListener(OnDeviceListener onDeviceListener) {
        if (!hasInit) {
            return;
        }
        // Null is ignored, and so is any call before activation, even for listeners added earlier.
        if (onDeviceListener == null) {
            return;
        }
        if (onDeviceListeners != null) {
            // ArrayList.remove drops only the first match, so a listener added twice needs two
            // removals.
            onDeviceListeners.remove(onDeviceListener);
        }
        AppLogger.log(TAG, "removeDeviceListener");
    }

    /**
     * 移除所有设备添加监听
     */
    public void removeAllDeviceListener() {
        if (!hasInit) {
            return;
        }
        // Empties the list but keeps the object, so later additions reuse it.
        if (onDeviceListeners != null) {
            onDeviceListeners.clear();
        }
        AppLogger.log(TAG, "removeAllDeviceListener");
    }


    /**
     * Registered only while castCallbacks is non-empty; other message names are ignored, and
     * callbacks always run on the main thread.
     */
    private final MirrorStatusManager.Observer mirrorStatusObserver = new MirrorStatusManager.Observer() {
        @Override
        public void onDataChanged(final String msgName, final MirrorStatusInfo info) {
            // Each event posts its own Runnable to the main looper, so the callbacks run later, in
            // posting order, carrying the ip and message from the MirrorStatusInfo.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    switch (msgName) {
                        case "MIRROR_SUCCESS":
                            if (castCallbacks != null) {
                                for (CastCallback callback : castCallbacks) {
                                    callback.onSuccess(info.getIp(), info.getMessage());
                                }
                            }
                            break;
                        case "MIRROR_FAIL":
                            if (castCallbacks != null) {
                                for (CastCallback callback : castCallbacks) {
                                    callback.onFail(info.getIp(), info.getMessage());
                                }
                            }
                            break;
                    }
                }
            });
        }
    };


    /**
     * Turns web server events into device and server callbacks, all delivered on the main thread;
     * the event name decides which listener method runs.
     */
    private final WebStatusManager.Observer mWebStatusObserver = new WebStatusManager.Observer() {
        @Override
        public void onDataChanged(final String msgName, final Object info) {
            // info is narrowed before posting so the Runnable captures typed final values; a
            // DEVICE_UP carrying a MirrorClient, for example, leaves finalChannelSocket null and
            // reports nothing.
            final ChannelSocketServlet.ChannelSocket finalChannelSocket = (ChannelSocketServlet.ChannelSocket) ((info instanceof ChannelSocketServlet.ChannelSocket) ? info : null);//CHANNEL
            final MirrorSocketServlet2.MirrorClient finalMirrorSocket = (MirrorSocketServlet2.MirrorClient) ((info instanceof MirrorSocketServlet2.MirrorClient) ? info : null);//MIRROR
            final MirrorSocketServlet.SocketClient finalCameraSocket = (MirrorSocketServlet.SocketClient) ((info instanceof MirrorSocketServlet.SocketClient) ? info : null);//CAMERA
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    switch (msgName) {
                        case "DEVICE_UP":
                            // A return inside run only ends handling of this one event.
                            if (finalChannelSocket == null) {
                                return;
                            }
                            // Loopback channel sockets are skipped for up and down events, so a
                            // local connection is never reported to listeners as a device.
                            if ("127.0.0.1".equals(finalChannelSocket.getIP())) {
                                return;
                            }
                            if (onDeviceListeners != null) {
                                for (OnDeviceListener listener : onDeviceListeners) {
                                    listener.onDeviceUp(finalChannelSocket.getDeviceName(), finalChannelSocket.getIP(), finalChannelSocket.getDeviceType());
                                }
                            }
                            break;
                        case "DEVICE_DOWN":
                            if (finalChannelSocket == null) {
                                return;
                            }
                            if ("127.0.0.1".equals(finalChannelSocket.getIP())) {
                                return;
                            }
                            if (onDeviceListeners != null) {
                                for (OnDeviceListener listener : onDeviceListeners) {
                                    listener.onDeviceDown(finalChannelSocket.getDeviceName(), finalChannelSocket.getIP(), finalChannelSocket.getDeviceType());
                                }
                            }
                            break;
                        case "DEVICE_CONNECT":
                            // A connection is reported from whichever of the mirror client or
                            // camera client the event carried, with that client's name, ip and
                            // type.
                            if (finalMirrorSocket != null) {
                                if (onDeviceListeners != null) {
                                    for (OnDeviceListener listener : onDeviceListeners) {
                                        listener.onDeviceConnect(finalMirrorSocket.deviceName, finalMirrorSocket.getClientIp(), finalMirrorSocket.deviceType);
                                    }
                                }
                            }
                            if (finalCameraSocket != null) {
                                if (onDeviceListeners != null) {
                                    for (OnDeviceListener listener : onDeviceListeners) {
                                        listener.onDeviceConnect(finalCameraSocket.deviceName, finalCameraSocket.getIp(), finalCameraSocket.deviceType);
                                    }
                                }
                            }
                            break;
                        case "DEVICE_DISCONNECT":
                            if (finalMirrorSocket != null) {
                                if (onDeviceListeners != null) {
                                    for (OnDeviceListener listener : onDeviceListeners) {
                                        listener.onDeviceDisconnect(finalMirrorSocket.deviceName, finalMirrorSocket.getClientIp(), finalMirrorSocket.deviceType);
                                    }
                                }
                            }
                            if (finalCameraSocket != null) {
                                if (onDeviceListeners != null) {
                                    for (OnDeviceListener listener : onDeviceListeners) {
                                        listener.onDeviceDisconnect(finalCameraSocket.deviceName, finalCameraSocket.getIp(), finalCameraSocket.deviceType);
                                    }
                                }
                            }
                            break;
                        case "ALL_DEVICE_DISCONNECT":
                            // onAllDeviceDisconnect fires only when info is a mirror or camera
                            // client; with any other info, including null, no listener hears it.
                            if (finalMirrorSocket != null) {
                                if (onDeviceListeners != null) {
                                    for (OnDeviceListener listener : onDeviceListeners) {
                                        listener.onAllDeviceDisconnect();
                                    }
                                }
                            }
                            if (finalCameraSocket != null) {
                                if (onDeviceListeners != null) {
                                    for (OnDeviceListener listener : onDeviceListeners) {
                                        listener.onAllDeviceDisconnect();
                                    }
                                }
                            }
                            break;
                        case "SERVER_STARTED":
                            // Null when startMirrorService was never given a callback, in which
                            // case server events are dropped.
                            if (castServerCallback != null) {
                                castServerCallback.onServerOpen();
                            }
                            break;
                        case "SERVER_STOP":
                            if (castServerCallback != null) {
                                castServerCallback.onServerClose();
                            }
                            break;
                        case "SERVER_ERROR":
                            if (castServerCallback != null) {
                                // SERVER_ERROR expects info to be an Exception and passes it
                                // through cast to that type.
                                castServerCallback.onServerError((Exception) info);
                            }
                            break;
                    }
                }
            });
        }
    };

    /**
     * 注册投屏回调
     *
     * @param callback 连接成功失败回调
     */
    public void registerCastCallback(CastCallback callback) {
        // The observer is attached only on the first registration, so each status event reaches
        // the list once however many callbacks are added.
        if (!MirrorStatusManager.getInstance().isRegistered(mirrorStatusObserver)) {
            MirrorStatusManager.getInstance().register(mirrorStatusObserver);
        }
        if (castCallbacks == null) {
            castCallbacks = new ArrayList<>();
        }
        castCallbacks.add(callback);

    }

    /**
     * 注册自定义消息回调
     *
     * @param callback 自定义消息回调
     */
    public void registerCustomMsgCallback(CustomMsgCallback callback) {
        // Unlike cast callbacks, no observer is attached here; the list is only read by code that
        // calls getCustomMsgCallbacks.
        if (customMsgCallbacks == null) {
            customMsgCallbacks = new ArrayList<>();
        }
        customMsgCallbacks.add(callback);
    }

    /**
     * Returns the live list itself, not a copy, and null until the first registration.
     */
    public List<CustomMsgCallback> getCustomMsgCallbacks() {
        return customMsgCallbacks;
    }

    /**
     * 反注册投屏回调
     *
     * @param callback 连接成功失败回调
     */
    public void unRegisterCastCallback(CastCallback callback) {
        // Null is ignored, so the status observer stays attached in that case.
        if (callback == null) {
            return;
        }
        if (castCallbacks != null) {
            castCallbacks.remove(callback);
        }
        // Removing the last callback detaches the status observer so MirrorStatusManager stops
        // delivering; registerCastCallback attaches it again.
        if (castCallbacks != null && castCallbacks.size() == 0) {
            if (MirrorStatusManager.getInstance().isRegistered(mirrorStatusObserver)) {
                MirrorStatusManager.getInstance().unregister(mirrorStatusObserver);
            }
        }
    }

    /**
     * 反注册自定义消息回调
     *
     * @param callback 自定义消息回调
     */
    public void unRegisterCustomMsgCallback(CustomMsgCallback callback) {
        // Works on null or unregistered callbacks; only the first match is removed.
        if (customMsgCallbacks != null) {
            customMsgCallbacks.remove(callback);
        }
    }

    /**
     * 开启服务
     *
     * @param port 服务端口
     */
    public void startMirrorService(int port) {
        // A null callback keeps any castServerCallback set earlier.
        startMirrorService(port, null);
    }

    /**
     * 开启服务
     *
     * @param port               服务端口
     * @param castServerCallback 服务状态回调
     */
    public void startMirrorService(final int port, CastServerCallback castServerCallback) {
        if (castServerCallback != null) {
            this.castServerCallback = castServerCallback;
        }
        // Waits when neither stored activation nor the finished check is available, retrying every
        // 200 ms on the main looper; if the check takes about 500 ms, attempts run near 200, 400
        // and 600 ms and the start happens at the last one.
        if (!hasInit && !initOver) {
            //初始化未完成时延迟200ms再检测一次激活
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!initOver) {
                        // Re-entering re-evaluates both flags, so the next attempt can take the
                        // immediate branch as soon as hasInit turns true.
                        startMirrorService(port, castServerCallback);
                    } else {
                        if (!hasInit) {
                            return;
                        }
                        // The started check stops a second server launch; the observer is
                        // registered inside it, so a call while already started changes nothing
                        // but the stored callback.
                        if (!MirrorWebService.isStarted()) {
                            MirrorWebService.startWebService(application, port);
                            ListenerService.startListenerService(application);
                            if (!WebStatusManager.getInstance().isRegistered(mWebStatusObserver)) {
                                WebStatusManager.getInstance().register(mWebStatusObserver);
                            }
                        }
                    }
                }
            }, 200);
        } else {
            // Starts the web service, then the listener service, then attaches the observer so
            // SERVER_* and device events reach the callbacks.
            if (!MirrorWebService.isStarted()) {
                MirrorWebService.startWebService(application, port);
                ListenerService.startListenerService(application);
                if (!WebStatusManager.getInstance().isRegistered(mWebStatusObserver)) {
                    WebStatusManager.getInstance().register(mWebStatusObserver);
                }
            }
        }
    }

    /**
     * @return 是否开启反控
     */
    public int getControlServiceStatus() {
        // Turns the controller-service setting into 1 when on and 0 when off.
        return MirrorSettingManager.getInstance().getOpenControllerService() ? 1 : 0;
    }

    /**
     * 是否正在投屏
     *
     * @return 是否正在投屏
     */
    public boolean isCasting() {
        // Counts only MirrorSocketServlet2 clients, so camera-only or audio-only connections do
        // not make this true.
        return MirrorSocketServlet2.getClients().size() > 0;
    }

    /**
     * 是否一投多服务
     */
    public boolean isMultiCast() {
        // Reads the same setting that setMultiCast writes.
        return MirrorSettingManager.getInstance().getControllerConnected();
    }

    /**
     * 向对应ip发送投屏连接通道消息
     *
     * @param ip 投屏目标ip
     */
    public void startMirror(final String ip, final String mirrorMsg) {
        if (!hasInit) {
            return;
        }
        // An open channel to this ip means the start message goes over that channel; otherwise a
        // direct link to the ip is attempted.
        if (ChannelSocketServlet.getClients().containsKey(ip) && ChannelSocketServlet.getClients().get(ip).isOpen()) {
            AppLogger.log(TAG, "搜索连接");
            MirrorRequestManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // castPaused is set to true before any channel message is sent, here and in
                    // sendCustomMsg and startCameraCast.
                    MirrorSettingManager.getInstance().castPaused = true;
                    // A failed send becomes MIRROR_FAIL, which reaches CastCallback.onFail only
                    // while at least one cast callback keeps the observer attached.
                    if (!ChannelSocketServlet.sendMessage(ip, ChannelSocketServlet.getStartCastWithMsgJson(mirrorMsg))) {
                        MirrorStatusManager.getInstance().notifyStatus("MIRROR_FAIL", new MirrorStatusInfo(ip, "send channel msg fail"));
                    }
                }
            });
        } else {
            AppLogger.log(TAG, "ip直连");
            MirrorRequestManager.create("ipLink").execute(new Runnable() {
                @Override
                public void run() {
                    MirrorSettingManager.getInstance().castPaused = true;
                    // Port 15432 and 3000 are fixed arguments to PcLinkTask, and run is called
                    // directly, so the link attempt executes inside this queued task.
                    PcLinkTask pcLinkTask = new PcLinkTask(ip, 15432, 3000, mirrorMsg);
                    pcLinkTask.setLinkListener(new PcLinkTask.LinkResultListener() {
                        // Nothing is reported from here on success; only a failed link is turned
                        // into a MIRROR_FAIL status.
                        @Override
                        public void linkSuccess() {
                        }

                        @Override
                        public void linkFail() {
                            MirrorStatusManager.getInstance().notifyStatus("MIRROR_FAIL", new MirrorStatusInfo(ip, "ip Link Fail"));
                        }
                    });
                    pcLinkTask.run();
                }
            });
        }
    }


    /**
     * 停止ip投屏
     *
     * @param ip 停止投屏目标ip
     */
    public void stopMirror(final String ip) {
        if (!hasInit) {
            return;
        }

        AppLogger.log(TAG, "结束投屏 ：" + ip);
        // Closes both the video and the audio clients for this ip; camera clients are closed
        // separately by stopCameraCast.
        MirrorRequestManager.create("stopMirror" + ip).execute(new Runnable() {
            @Override
            public void run() {
                MirrorSocketServlet2.closeClientByIP(ip);
                MirrorAudioSocketServlet.closeClientByIP(ip);
            }
        });
    }

    /**
     * 结束所有投屏服务
     */
    public void stopMirrorService() {
        if (!hasInit) {
            return;
        }
        // The client closes are queued, while the web and listener services stop at once on the
        // calling thread and the web observer is then detached.
        MirrorRequestManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                MirrorSocketServlet2.closeClients();
                MirrorAudioSocketServlet.closeClients();
            }
        });

        MirrorWebService.stopWebService(application);
        ListenerService.stopListenerService(application);
        if (WebStatusManager.getInstance().isRegistered(mWebStatusObserver)) {
            WebStatusManager.getInstance().unregister(mWebStatusObserver);
        }
    }

    /**
     * 设置屏幕录制模式
     *
     * @param mode MIC_AUDIO或SYSTEM_AUDIO
     */
    public void setAudioMode(int mode) {
        // Not gated by activation; the mode is handed straight to the encoder service.
        AudioEncoderService.setRecordMode(mode);
    }


    /**
     * 向对应ip发送自定义投屏连接通道消息
     * <p>
     * 向对应ip发送自定义投屏连接通道消息
     *
     * @param ip 投屏目标ip
     */
    public void sendCustomMsg(final String ip, final String msg) {
        if (!hasInit) {
            return;
        }
        // Unlike startMirror, no channel is looked up first and the send result is ignored, so
        // failures produce no status event.
        MirrorRequestManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                MirrorSettingManager.getInstance().castPaused = true;
                ChannelSocketServlet.sendMessage(ip, ChannelSocketServlet.getCustomMsgJson(msg));
            }
        });
    }

    /**
     * 使能录屏声音
     *
     * @param enable 是否录制
     */
    public void enableAudio(final boolean enable) {
        // Gated only by the audio feature flag, not by hasInit.
        if (!canCastAudio) {
            return;
        }
        MirrorSettingManager.getInstance().setRecordAudio(enable);
        // Microphone and submix recording flags are both set to the same value, regardless of the
        // mode chosen with setAudioMode.
        AudioEncoderService.micRecordOpen = enable;
        AudioEncoderService.submixRecordOpen = enable;
        // The encoder is touched only while audio clients are connected; otherwise only the stored
        // settings change.
        if (MirrorAudioSocketServlet.getClients().size() > 0) {
            MirrorRequestManager.create("audioRecord").execute(new Runnable() {
                @Override
                public void run() {
                    if (enable) {
                        // Starting happens only when recording is stopped, with the reset message
                        // sent to audio clients first; stopping happens only when it is running,
                        // so repeated calls do nothing.
                        if (AudioEncoderService.recordStopped) {
                            MirrorAudioSocketServlet.sendMessage("cmd-AudioReset-Resp:");
                            AudioEncoderService.startEncoderService(MirrorCastApplication.getContext());
                        }
                    } else {
                        if (!AudioEncoderService.recordStopped) {
                            AudioEncoderService.stopEncoderService(MirrorCastApplication.getContext());
                        }
                    }

                }
            });

        }
    }

    /**
     * 控制反控服务
     *
     * @param enable 是否开启反控服务
     */
    public void enableControl(boolean enable) {
        if (!canControl) {
            return;
        }
        // Writes the setting that getControlServiceStatus reports as 1 or 0.
        MirrorSettingManager.getInstance().setOpenControlService(enable);
    }

    /**
     * 向对应ip发送投射摄像头连接通道消息
     * <p>
     * 向对应ip发送投射摄像头连接通道消息
     *
     * @param ip 投屏目标ip
     */
    public void startCameraCast(final String ip) {
        if (!hasInit) {
            return;
        }
        // Needs both activation and the camera feature flag.
        if (!canCastCamera) {
            return;
        }
        MirrorRequestManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                MirrorSettingManager.getInstance().castPaused = true;
                ChannelSocketServlet.sendMessage(ip, ChannelSocketServlet.getStartCameraCastJson());
            }
        });
    }

    /**
     * 向对应ip停止投射摄像头连接
     * <p>
     * 向对应ip停止投射摄像头连接
     *
     * @param ip 投屏目标ip
     */
    public void stopCameraCast(final String ip) {
        if (!hasInit) {
            return;
        }
        MirrorRequestManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Closes the MirrorSocketServlet clients for this ip, the same client type that
                // DEVICE_CONNECT reports as a camera connection.
                MirrorSocketServlet.closeClientByIP(ip);
            }
        });
    }

    /**
     * 获取摄像头助手类
     *
     * @return 摄像头助手类
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CameraXHelper getCameraXHelper() {
        if (cameraXHelper == null) {
            cameraXHelper = new CameraXHelper();
        }
        return cameraXHelper;
    }

    /**
     * 设置是否平板模式摄像头
     *
     * @param tableDevice 是平板模式
     */
    public void setTableDevice(boolean tableDevice) {
        // Passed straight to MirrorCastApplication without any activation check.
        MirrorCastApplication.getInstance().setTableDevice(tableDevice);
    }


    /**
     * 设置投屏清晰度
     *
     * @param castSharpness LD为低模式，SD为标清模式，HD为高清模式，FHD为全高清;投屏清晰度参数调整,范围必须是1-21
     */
    public void setCastSharpness(CastSharpness castSharpness) {
        if (!hasInit) {
            return;
        }
        if (!canSettingEncode) {
            return;
        }
        // Maps the enum onto a 1 to 21 scale: LD 1, SD 7, HD 14, FHD 21.
        int quality = 0;
        switch (castSharpness) {
            case LD:
                quality = 1;
                break;
            case SD:
                quality = 7;
                break;
            case HD:
                quality = 14;
                break;
            case FHD:
                quality = 21;
                break;
        }
        // The float cast keeps fractions: LD gives 1/21*10 ≈ 0.48, SD ≈ 3.33, HD ≈ 6.67 and FHD
        // exactly 10.
        MirrorSettingManager.getInstance().setCastBit((float) quality / 21 * 10.0f);
        // Integer division turns 1, 7, 14 and 21 into 0, 1, 2 and 3, the indexes getCastSharpness
        // maps back to the enum.
        MirrorSettingManager.getInstance().setCastQuality(quality / 7);
    }

    /**
     * 获取输出分辨率设置用来调整画质
     * 详情查看Resolution
     */
    public Resolution getCastWidth() {
        if (!hasInit) {
            return null;
        }
        // Any stored width other than the four listed gives null, as does calling before
        // activation.
        int width = MirrorSettingManager.getInstance().getCastWidth();
        switch (width) {
            case 480:
                return Resolution.CAST_WIDTH_480;
            case 544:
                return Resolution.CAST_WIDTH_544;
            case 720:
                return Resolution.CAST_WIDTH_720;
            case 1080:
                return Resolution.CAST_WIDTH_1080;
        }
        return null;
    }

    /**
     * 设置输出分辨率用来调整画质
     * 输出分辨率参数调整,范围必须是480、544、720、1080
     * 详情查看Resolution
     *
     * @param castWidth 分辨率
     * @return 是否设置成功
     */
    public boolean setCastWidth(Resolution castWidth) {
        // Only activation is checked here, not the encode-setting feature flag.
        if (!hasInit) {
            return false;
        }
        int width = 0;
        switch (castWidth) {
            case CAST_WIDTH_480:
                width = 480;
                break;
            case CAST_WIDTH_544:
                width = 544;
                break;
            case CAST_WIDTH_720:
                width = 720;
                break;
            case CAST_WIDTH_1080:
                width = 1080;
                break;
        }
        // Stores the pixel width that getCastWidth later maps back to the enum.
        MirrorSettingManager.getInstance().setCastWidth(width);
        return true;
    }

    /**
     * 设置投屏模式
     * 清晰优先、清晰速度平衡、流畅优先
     * 详情查看CastModel
     *
     * @param model 投屏模式
     * @return 是否设置成功
     */
    public boolean setCastModel(CastModel model) {
        if (!hasInit) {
            return false;
        }
        if (!canSettingEncode) {
            return false;
        }
        int level = 0;
        switch (model) {
            case SMOOTH_FIRST:
                level = 0;
                break;
            case QUALITY_FIRST:
                level = 1;
                break;
            case HIGH_QUALITY:
                level = 2;
                break;
        }
        // The level is stored only if hardware encoding supports it; otherwise false is returned
        // and the previous model stays.
        if (CodecUtil.isHardwareEncodeSupported(level)) {
            MirrorSettingManager.getInstance().setCastModel(level);
            return true;
        }
        return false;
    }

    /**
     * 获取投屏模式
     * 清晰优先、清晰速度平衡、流畅优先
     * 详情查看CastModel
     */
    public CastModel getCastModel() {
        if (!hasInit) {
            return null;
        }
        // Levels 0, 1 and 2 match the values written by setCastModel; anything else gives null.
        switch (MirrorSettingManager.getInstance().getCastModel()) {
            case 0:
                return CastModel.SMOOTH_FIRST;
            case 1:
                return CastModel.QUALITY_FIRST;
            case 2:
                return CastModel.HIGH_QUALITY;
        }
        return null;
    }

    /**
     * 获取投屏清晰度
     * LD为低模式，SD为标清模式，HD为高清模式，FHD为全高清
     * 详情查看CastSharpness
     */
    public CastSharpness getCastSharpness() {
        if (!hasInit) {
            return null;
        }
        // Reads the 0 to 3 index that setCastSharpness stores as quality/7; other values give
        // null.
        int quality = MirrorSettingManager.getInstance().getCastQuality();
        switch (quality) {
            case 0:
                return CastSharpness.LD;
            case 1:
                return CastSharpness.SD;
            case 2:
                return CastSharpness.HD;
            case 3:
                return CastSharpness.FHD;
        }
        return null;
    }

    /**
     * 设置是否支持一投多
     *
     * @param multiCast 是否支持一投多
     * @return 是否设置成功
     */
    public boolean setMultiCast(boolean multiCast) {
        AppLogger.log("setMultiCast", " canMultiCast:" + canMultiCast + "multiCast :" + multiCast);
        // canMultiCast can only be true after init found the feature, so no separate hasInit check
        // is made.
        if (canMultiCast) {
            MirrorSettingManager.getInstance().setControllerConnected(multiCast);
            return true;

        }
        return false;
    }

    /**
     * 注册反控服务
     * <p>
     * 开启反控无障碍服务
     *
     * @param service 无障碍服务
     */
    public void registerControl(AccessibilityService service) {
        // Handed straight to ControllerManager with no activation or control-feature check.
        ControllerManager.getInstance().registerService(service);
    }

    /**
     * 解除注册反控服务
     * <p>
     * 解除注册反控服务
     *
     * @param service 无障碍服务
     */
    public void unRegisterControl(AccessibilityService service) {
        // Passes the same service back to ControllerManager to undo registerControl.
        ControllerManager.getInstance().unregisterService(service);
    }
}
