/*
 * Static methods forward audio, mirror video and online-video events for a sender id to the
 * callbacks held by AirplayHub, skipping those that are null, while native calls start, stop and
 * disconnect the receiver. startInit registers a DNS service on the airPlayServer executor and
 * calls nativeInit when registration succeeds, moving to the next port and retrying on failure.
 * ipList and mOnlinePlayMap hold the shared session state: admitted senders, and those in online
 * playback, whose mirror frames are dropped and which stopAirplayMirror leaves connected. Sender
 * ids arrive as bytes decoded with the platform default charset.
 */
package com.pelnemex.airplay;

import android.os.Handler;
import android.os.Looper;

import com.pelnemex.airplayreceiver.dns.DnsServiceManager;
import com.pelnemex.airplayreceiver.AirplayHub;
import com.pelnemex.airplayreceiver.log.LogBridge;
import com.pelnemex.airplayreceiver.manager.ExecutorRegistry;
import com.pelnemex.airplayreceiver.service.AirPlayNDSService;
import com.pelnemex.airplayreceiver.utils.DeviceInfoUtil;
import com.pelnemex.airplayreceiver.utils.StoragePaths;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * airplay native 接口
 */
public class AirplayDisplay {
    /**
     * initType values for nativeInit: stopMirrorAndReStart picks ONLY_START_SERVICE when
     * isSocketStart is true and RESET_SOCKET otherwise, while startInit's success callback always
     * uses RESET_SOCKET.
     */
    public static final int AIRPLAY_ONLY_START_SERVICE = 0;
    public static final int AIRPLAY_RESET_SOCKET = 1;

    public static final int HIGH_RESOLUTION_TYPE = 1;
    public static final int LOW_RESOLUTION_TYPE = 0;
    private static final String TAG = "AirplayDisplay";
    /**
     * Port handed to DnsServiceManager.setPort; not final because each failed nativeInit in
     * startInit raises it by one before retrying, so after three failures from 36666 the next
     * registration uses 36669.
     */
    private static int AirPlayPort = 36666;
    private static final int AirTurnsPort = 46666;

    public static boolean bAutoClose = true;

    static {
        System.loadLibrary("wxairplayjni");
    }

    /**
     * Ids of admitted senders, kept as decimal strings because they are parsed with Long.valueOf
     * for DisconnectAirplayMirror. Copy-on-write, so the disconnect-all loops iterate a snapshot.
     * Empty means no session, which audioInit and audioQuit check before reporting audio start or
     * quit.
     */
    public static List<String> ipList = new CopyOnWriteArrayList<>();

    /**
     * Senders in online playback; only key presence matters. While an id is present,
     * videoWriteByteBuffer drops its frames and stopAirplayMirror leaves it connected.
     */
    public static Map<String, Boolean> mOnlinePlayMap = new HashMap<>();

    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
    };
    /**
     * Set true when nativeInit succeeds in startInit, cleared on DNS registration failure and
     * before a delayed restart; stopMirrorAndReStart reads it to choose the initType.
     */
    private static boolean isSocketStart = false;
    /**
     * Callback built by the latest startInit, kept so the exit and restart paths can remove it
     * from DnsServiceManager before unregistering services.
     */
    private static DnsServiceManager.RegistrationCallback registerCallback;

    /**
     * Holder idiom: INSTANCE is built when getInstance first loads this nested class.
     */
    private static class Instance {
        public static final AirplayDisplay INSTANCE = new AirplayDisplay();
    }

    private AirplayDisplay() {
    }


    public static AirplayDisplay getInstance() {
        return Instance.INSTANCE;
    }

    public void startNDSService() {
        // Resets the failure counter so a fresh start gets the full six nativeInit attempts.
        count = 0;
        LogBridge.error(TAG, "startNDSService");
        startInit();
    }

    static Object lock = new Object();

    /**
     * Callers pass a sender id from ipList parsed with Long.valueOf, so a non-numeric id throws
     * NumberFormatException before this call.
     */
    public static native void DisconnectAirplayMirror(long conn);

    /**
     * startInit treats a return of 0 as success and any other value as failure.
     */
    public static native int nativeInit(int initType, int port);

    public static native void stopAirplay();




    /**
     * 获取Log路径
     */
    @Deprecated
    public static byte[] getLogPath() {
        String path = StoragePaths.logsPath;
        return path.getBytes();
    }


    /**
     * 获取缓存目录
     */
    public static byte[] getCacheDir() {

        String path = StoragePaths.filesPath;

        return path.getBytes();
    }

    public static int getResolution() {
        return AirplayHub.getInstance().getResolution();
    }

    // 返回当前app是否处于前台
    // 0：不处于前台1：处于前台
    public static int isAppForeground() {
        boolean result = AirplayHub.getInstance().isForeground();
        int res = result ? 1 : 0;
        return res;
    }


    /**
     * Returns -1 with no event when no audio callback is registered, else the audio callback's
     * result. onAudioStart fires only when ipList is empty, so audio alongside a mirror or online
     * session is not announced separately.
     */
    public static int audioInit(int nChannel, boolean bSign, boolean bLittleEndian,
                                int nBitRate, byte[] ipBytes) {
        LogBridge.error(TAG, "audioInit");
        String ip = new String(ipBytes);
        if (null == AirplayHub.getInstance().getAudioCallback()) return -1;

        if (AirplayHub.getInstance().getServiceCallback() != null && ipList.size() == 0) {
            AirplayHub.getInstance().getServiceCallback().onAudioStart(ip);
        }
        return AirplayHub.getInstance().getAudioCallback().audioInit(nChannel, bSign, bLittleEndian, nBitRate, ip);
    }

    /**
     * The audio callback is told to quit whenever present; onAudioQuit follows the same
     * empty-ipList rule as audioInit.
     */
    public static void audioQuit(byte[] ipBytes) {
        LogBridge.error(TAG, "audioQuit");
        String ip = new String(ipBytes);
        if (null != AirplayHub.getInstance().getAudioCallback())
            AirplayHub.getInstance().getAudioCallback().audioQuit(ip);

        if (AirplayHub.getInstance().getServiceCallback() != null && ipList.size() == 0) {
            AirplayHub.getInstance().getServiceCallback().onAudioQuit(ip);
        }
    }

    public static void audioWriteByteBuffer(final byte[] data, byte[] ipBytes) {
        String ip = new String(ipBytes);
        if (null != AirplayHub.getInstance().getAudioCallback())
            AirplayHub.getInstance().getAudioCallback().audioWriteByteBuffer(data, ip);

    }

    public static void audioWriteShortBuffer(short[] data, byte[] ipBytes) {
        String ip = new String(ipBytes);
        if (null != AirplayHub.getInstance().getAudioCallback())
            AirplayHub.getInstance().getAudioCallback().audioWriteShortBuffer(data, ip);
    }

    public static void videoInit(final int videoW, final int videoH, int videoFormat,
                                 byte[] ipBytes) {
        // 忽略 1080x1920 的初始化
        if (videoW == 1080 && videoH == 1920) {
            return;
        }
        String ip = new String(ipBytes);
        // Cancels a pending 2500 ms auto-stop from onlineVideoQuit, so a sender returning to
        // mirroring within that window is not disconnected.
        stopTimer();
        LogBridge.error(TAG, "videoInit ip: " + ip + "videoW:" + videoW + "videoH:" + videoH);
        // A new sender is admitted only when none is connected or the hub allows several devices;
        // otherwise it is disconnected and no callbacks fire. With ipList ["12"] and multi-device
        // off, videoInit for "34" disconnects 34 and returns.
        if (!ipList.contains(ip)) {
            if (ipList.size() > 0 && !AirplayHub.getInstance().isMultiDeviceAllowed()) {
                DisconnectAirplayMirror(Long.valueOf(ip));
                return;
            } else {
                ipList.add(ip);
            }
        }
        // Unlike onlineVideoInit, onMirrorStart fires on every videoInit, including for a sender
        // already in ipList.
        if (AirplayHub.getInstance().getServiceCallback() != null) {
            AirplayHub.getInstance().getServiceCallback().onMirrorStart(ip);
        }
        if (AirplayHub.getInstance().getDeviceStatusCallback() != null) {
            AirplayHub.getInstance().getDeviceStatusCallback().onMirrorStart(ip);
        }
        if (null != AirplayHub.getInstance().getVideoCallback())
            AirplayHub.getInstance().getVideoCallback().videoInit(videoW, videoH, ip);
    }

    /**
     * Only the video callback hears of this; the sender stays in ipList until stopAirplayMirror or
     * a disconnect-all path removes it.
     */
    public static void videoQuit(byte[] ipBytes) {
        LogBridge.error(TAG, "videoQuit");
        String ip = new String(ipBytes);
        if (null != AirplayHub.getInstance().getVideoCallback()) {
            AirplayHub.getInstance().getVideoCallback().videoQuit(ip);
        }
    }

    /**
     * width is not used; frames from a sender marked in mOnlinePlayMap are dropped.
     */
    public static void videoWriteByteBuffer(final byte[] data, int width, byte[] ipBytes) {
        String ip = new String(ipBytes);
        if (mOnlinePlayMap.containsKey(ip))
            return;
        if (null != AirplayHub.getInstance().getVideoCallback())
            AirplayHub.getInstance().getVideoCallback().videoWriteByteBuffer(data, ip);
    }

    public static void airplayPictureDataBuffer(byte[] data, int len, byte[] ipBytes) {
        // Only logs; the picture data is discarded.
        LogBridge.error(TAG, "airplayPictureDataBuffer");
    }

    /**
     * Differs from restartAirplayService in also stopping AirPlayNDSService and in scheduling no
     * restart.
     */
    public static void exitAirplayService() {
        LogBridge.error(TAG, "exitAirplayService");
        for (String tip : ipList) {
            DisconnectAirplayMirror(Long.valueOf(tip));
        }
        ipList.clear();
        mOnlinePlayMap.clear();
        if (registerCallback != null) {
            DnsServiceManager.getInstance().removeCallback(registerCallback);
        }
        AirPlayNDSService.stopNDSService();
        stopAirplay();
        DnsServiceManager.getInstance().unregisterServices();
        ExecutorRegistry.getExecutor("Airplay_Service").shutdown();
        ExecutorRegistry.getExecutor("airPlayServer").shutdown();
    }


    /**
     * Same teardown as exitAirplayService but AirPlayNDSService keeps running; registration starts
     * again 200 ms later.
     */
    public static void restartAirplayService() {
        LogBridge.error(TAG, "restartAirplayService");
        for (String tip : ipList) {
            DisconnectAirplayMirror(Long.valueOf(tip));
        }
        ipList.clear();
        mOnlinePlayMap.clear();
        if (registerCallback != null) {
            DnsServiceManager.getInstance().removeCallback(registerCallback);
        }
        stopAirplay();
        DnsServiceManager.getInstance().unregisterServices();
        ExecutorRegistry.getExecutor("Airplay_Service").shutdown();
        ExecutorRegistry.getExecutor("airPlayServer").shutdown();

        // Runs on the main thread after the delay; count is not reset here, unlike
        // startNDSService, so earlier failures still count toward the limit.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                isSocketStart = false;
                startInit();
            }
        }, 200);
    }

    /**
     * Stops only the native side; ipList, mOnlinePlayMap and DNS registration are left as they
     * are.
     */
    public static void exitSocket() {
        stopAirplay();
    }

    public static void reportAirplayLog(final byte[] data, final int size) {
        // Decodes only the first size bytes; the exact message m_WXCallBackH264Data is not logged.
        final String msg = new String(data, 0, size);
        if (!msg.equals("m_WXCallBackH264Data")) {
            LogBridge.debug("AirplayDisplay", "reportAirplayLog:" + msg);
        }

    }

    public static byte[] getMacAddress() {
        return DeviceInfoUtil.getInstance().getMacAddress().getBytes();
    }

    public static int getMaxDeviceNumber() {
        // Fixed at 1 whatever AirplayHub's multi-device setting is; videoInit and onlineVideoInit
        // consult that setting instead.
        return 1;
    }

    public static void stopMirrorAndReStart() {
        // Reinitializes the native side without DNS re-registration; the nativeInit result is
        // ignored.
        int initType;
        if (isSocketStart)
            initType = AIRPLAY_ONLY_START_SERVICE;
        else
            initType = AIRPLAY_RESET_SOCKET;
        // This is AirPlayPort, the port DNS advertises, which startInit retries may have raised.
        int aPort = AirPlayPort;
        AirplayDisplay.nativeInit(initType, aPort);

    }

    static int mScreenWidth;
    static int mScreenHeight;


    /**
     * Configures the shared DnsServiceManager with the display name and current AirPlayPort and
     * runs it as a task on the airPlayServer executor; the outcome arrives through
     * callback.success or fail.
     */
    private static void startDiscoverServer(DnsServiceManager.RegistrationCallback callback) {
        DnsServiceManager dns = DnsServiceManager.getInstance();
        dns.setName(AirplayHub.getInstance().getDisplayName());
        dns.setPort(AirPlayPort);
        dns.addCallback(callback);
        ExecutorRegistry.getExecutor("airPlayServer").execute(dns);
    }

    public static void setAudioVolume(float level, byte[] ipBytes) {
        String ip = new String(ipBytes);
        if (null != AirplayHub.getInstance().getAudioCallback())
            AirplayHub.getInstance().getAudioCallback().setAudioVolume(level, ip);
    }

    /**
     * Returns 0 when no online video callback is registered; getVideoTotalTime and isPlaying use
     * the same default.
     */
    public static int getVideoCurTime(byte[] ipByte) {
        String ip = new String(ipByte);
        if (null != AirplayHub.getInstance().getOnlineVideoCallback())
            return AirplayHub.getInstance().getOnlineVideoCallback().getVideoCurTime(ip);
        return 0;
    }

    public static int getVideoTotalTime(byte[] ipByte) {
        String ip = new String(ipByte);
        if (null != AirplayHub.getInstance().getOnlineVideoCallback())
            return AirplayHub.getInstance().getOnlineVideoCallback().getVideoTotalTime(ip);
        return 0;
    }

    /**
     * pos and hlsLen are not used; only the url, decoded with the default charset, and the ip
     * reach the callback.
     */
    public static void onlineVideoInit(final byte[] url, byte[] pos, int hlsLen, byte[] ipByte) {
        // Quits mirror video for this sender first, then marks it online so later mirror frames
        // from it are dropped.
        videoQuit(ipByte);
        LogBridge.error(TAG, "onlineVideoInit");
        String ip = new String(ipByte);
        mOnlinePlayMap.put(ip, true);
        stopTimer();
        // Same admission rule as videoInit, but onMirrorStart fires only for a new sender, so one
        // already mirroring switches to online playback without a second start event.
        if (!ipList.contains(ip)) {
            if (ipList.size() > 0 && !AirplayHub.getInstance().isMultiDeviceAllowed()) {
                DisconnectAirplayMirror(Long.valueOf(ip));
                return;
            } else {
                ipList.add(ip);
            }
            if (AirplayHub.getInstance().getServiceCallback() != null) {
                AirplayHub.getInstance().getServiceCallback().onMirrorStart(ip);
            }
            if (AirplayHub.getInstance().getDeviceStatusCallback() != null) {
                AirplayHub.getInstance().getDeviceStatusCallback().onMirrorStart(ip);
            }
        }
        if (null != AirplayHub.getInstance().getOnlineVideoCallback())
            AirplayHub.getInstance().getOnlineVideoCallback().onlineVideoInit(new String(url), ip);
    }

    public static void onlineVideoSeekTo(int time, byte[] ipByte) {
        String ip = new String(ipByte);
        if (null != AirplayHub.getInstance().getOnlineVideoCallback())
            AirplayHub.getInstance().getOnlineVideoCallback().onlineVideoSeekTo(time, ip);
    }

    public static void onlineVideoSetPlayState(int state, byte[] ipByte) {
        LogBridge.error(TAG, "onlineVideoSetPlayState state:" + state);
        String ip = new String(ipByte);
        if (null != AirplayHub.getInstance().getOnlineVideoCallback())
            AirplayHub.getInstance().getOnlineVideoCallback().onlineVideoSetPlayState(state, ip);
    }

    public static int isPlaying(byte[] ipByte) {
        String ip = new String(ipByte);
        if (null != AirplayHub.getInstance().getOnlineVideoCallback())
            return AirplayHub.getInstance().getOnlineVideoCallback().isPlaying(ip);
        return 0;
    }

    /**
     * Single pending auto-stop; non-null means a stop is scheduled. startTimer creates it, and
     * stopTimer, called by videoInit and onlineVideoInit, cancels it.
     */
    private static Timer timer;

    /**
     * Unmarks the sender, tells the online callback, then schedules stopAirplayMirror in 2500 ms,
     * which videoInit or onlineVideoInit can cancel within that window.
     */
    public static void onlineVideoQuit(final byte[] ipByte) {
        String ip = new String(ipByte);
        if (mOnlinePlayMap.containsKey(ip)) {
            mOnlinePlayMap.remove(ip);
        }
        if (null != AirplayHub.getInstance().getOnlineVideoCallback())
            AirplayHub.getInstance().getOnlineVideoCallback().onlineVideoQuit(ip);
        LogBridge.error(TAG, "onlineVideoQuit ip:" + ip);
        startTimer(ipByte);
    }

    private static void startTimer(byte[] ip) {
        LogBridge.error(TAG, "startTimer");
        // A call while a timer is pending is ignored, so when two senders quit online playback
        // close together only the first is stopped by the timer.
        if (timer == null) {
            LogBridge.error(TAG, "start timer suc!");
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread; stopTimer then cancels and clears the timer
                    // so the next startTimer can schedule again.
                    stopAirplayMirror(ip);
                    stopTimer();
                }
            }, 2500);
        }
    }

    private static void stopTimer() {
        LogBridge.error(TAG, "stopTimer");
        // Does nothing when no timer is pending.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    //退出投屏
    public static void stopAirplayMirror(byte[] ipBytes) {
        String ip = new String(ipBytes);
        LogBridge.error(TAG, "stopAirplayMirror ip:" + ip);
        // A sender in online playback stays connected; otherwise it is disconnected and stop
        // events fire only if it was in ipList, so a repeated call does nothing.
        if (!mOnlinePlayMap.containsKey(ip)) {
            if (ipList.contains(ip)) {
                DisconnectAirplayMirror(Long.valueOf(ip));
                ipList.remove(ip);
                if (AirplayHub.getInstance().getServiceCallback() != null) {
                    AirplayHub.getInstance().getServiceCallback().onMirrorStop(ip);
                }
                if (AirplayHub.getInstance().getDeviceStatusCallback() != null) {
                    AirplayHub.getInstance().getDeviceStatusCallback().onMirrorStop(ip);
                }
            }
        }
    }

    //断开所有设备
    public static void disconnectAirplay() {
        // Disconnects and forgets every sender without firing onMirrorStop and without touching
        // the native service or DNS registration.
        LogBridge.error(TAG, "disconnectAirplay");
        for (String tip : ipList) {
            DisconnectAirplayMirror(Long.valueOf(tip));
        }
        ipList.clear();
        mOnlinePlayMap.clear();
    }

    /**
     * 开启镜像服务成功后，调用，nativeInit方法初始化镜像服务
     */
    public static void startInit() {
        LogBridge.error(TAG, "startInit");
        // Each call builds a new registerCallback and hands it to startDiscoverServer from the
        // Airplay_Service executor.
        ExecutorRegistry.getExecutor("Airplay_Service").execute(new Runnable() {
            @Override
            public void run() {
                try {
                    registerCallback = new DnsServiceManager.RegistrationCallback() {
                        @Override
                        public void fail(int errorCode) {
                            // errorCode is not inspected; any registration failure reports
                            // onOpenFail and clears isSocketStart, with no retry.
                            if (AirplayHub.getInstance().getServiceCallback() != null) {
                                AirplayHub.getInstance().getServiceCallback().onOpenFail();
                            }
                            isSocketStart = false;
                        }

                        @Override
                        public void success(int port) {
                            LogBridge.verbose(TAG, "registerCallback success " + port);
                            // success receives the port DNS registered, and the native socket is
                            // reset on it.
                            int res = nativeInit(AIRPLAY_RESET_SOCKET, port);
                            LogBridge.verbose("nativeInit：", "result " + res);
                            // On failure count and AirPlayPort rise, DNS and the native side are
                            // torn down, and startInit runs again. From 36666, six failures bring
                            // count to 6, which exceeds 5, so count resets, onOpenFail fires and
                            // AirPlayPort stays at 36672.
                            if (res != 0) {
                                count++;
                                AirPlayPort++;
                                DnsServiceManager.getInstance().unregisterServices();
                                stopAirplay();
                                if (count > 5) {
                                    count = 0;
                                    if (AirplayHub.getInstance().getServiceCallback() != null) {
                                        AirplayHub.getInstance().getServiceCallback().onOpenFail();
                                    }
                                    return;
                                }
                                try {
                                    // The pause blocks whichever thread delivered success, before
                                    // a new startInit task is queued.
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                startInit();
                            } else {
                                // count is not reset on success, so earlier failures carry over to
                                // later retries.
                                isSocketStart = true;
                                if (AirplayHub.getInstance().getServiceCallback() != null) {
                                    AirplayHub.getInstance().getServiceCallback().onOpenSuccess();
                                }
                                LogBridge.error(TAG, "开启AirPlay成功");
                            }
                        }
                    };
                    startDiscoverServer(registerCallback);
                    LogBridge.error(TAG, "开启AirPlay");
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {

                    e.printStackTrace();
                }
            }
        });




    }

    /**
     * nativeInit failures seen by startInit; reset by startNDSService and when it passes 5.
     */
    public static int count = 0;
}
