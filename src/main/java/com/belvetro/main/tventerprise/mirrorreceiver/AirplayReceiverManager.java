/*
 * Connects an AirPlay receiver SDK to the app's mirror player as a lazily created singleton.
 * initialize registers it with AirplayHub as the video, online-video, audio and service callback,
 * and stopAirplayService clears all four. Audio calls go to AudioMirrorManager by streamId. Video
 * and online-video calls go to per-stream devices in AirplayMirrorManager's device map, which
 * videoInit and onlineVideoInit create only after blocking until setActivity has supplied an
 * Activity. A mirror start posts a launch of MultiplePlayActivity to the main thread, service
 * events fan out to AirplayCallBack listeners, and per-stream queries return 0 for unknown
 * streams.
 */
package com.belvetro.main.tventerprise.mirrorreceiver;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pelnemex.airplay.AirplayDisplay;
import com.pelnemex.airplay.advanced.api.callback.AirplayCallBack;
import com.pelnemex.airplay.advanced.api.callback.AirplayViewCallback;
import com.pelnemex.airplay.advanced.receiver.AirPlayManager;
import com.pelnemex.airplay.advanced.receiver.AirplayMirrorManager;
import com.pelnemex.airplayreceiver.AirplayHub;
import com.pelnemex.airplayreceiver.api.callback.AirplayServiceCallback;
import com.pelnemex.airplayreceiver.api.callback.AudioChannelCallback;
import com.pelnemex.airplayreceiver.api.callback.OnlineVideoChannelCallback;
import com.pelnemex.airplayreceiver.api.callback.VideoChannelCallback;
import com.pelnemex.airplayreceiver.log.LogBridge;
import com.pelnemex.airplayreceiver.service.AirPlayNDSService;
import com.pelnemex.decoder.audio.AudioMirrorManager;
import com.belvetro.main.tventerprise.log.AirplayLogCallback;
import com.belvetro.main.tventerprise.page.mirrorplay.MultiplePlayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 镜像接收器管理器（AirPlay协议）
 *
 * <p>分发视频、音频及在线视频的回调，并通知已注册的业务回调。</p>
 */
public class AirplayReceiverManager implements AirplayServiceCallback, VideoChannelCallback, OnlineVideoChannelCallback, AudioChannelCallback {
    /** 单例实例 */
    private static volatile AirplayReceiverManager instance;

    /** 视频数据锁对象，用于同步保护 */
    static Object lock = new Object();

    /** 应用上下文 */
    Context appContext;

    /** 当前显示的Activity */
    private volatile Activity activity;

    /** View回调接口 */
    AirplayViewCallback viewCallback;

    /** 主线程Handler */
    private Handler handler = new ReceiverHandler(this, Looper.getMainLooper());

    /** 业务回调列表 */
    private List<AirplayCallBack> callbacks = new ArrayList<>();

    /**
     * Private, so instances come only from getInstance; nothing is registered with the SDK until
     * initialize runs.
     */
    private AirplayReceiverManager() {
    }

    /**
     * 根据CPU架构决定是否启动NDS服务
     * x86/x86_64架构时不启动
     */
    private void startNdsServiceIfSupported() {
        // Every entry is checked, so an x86 or x86_64 ABI anywhere in the list skips the NDS
        // service: {"arm64-v8a","x86_64"} gives false, while {"arm64-v8a","armeabi-v7a"} keeps it
        // true.
        String[] supportedAbis = Build.SUPPORTED_ABIS;
        boolean needStartNds = true;
        for (int i = 0; i < supportedAbis.length; i++) {
            me.goldze.mvvmhabit.utils.a.a("AirPlayReceiverManager", "startAirplayService SUPPORTED_ABIS" + supportedAbis[i]);
            if ("x86".equals(supportedAbis[i]) || "x86_64".equals(supportedAbis[i])) {
                needStartNds = false;
            }
        }
        if (needStartNds) {
            AirPlayNDSService.startNDSService2();
        }
    }

    /**
     * 阻塞等待，直到Activity被设置
     */
    private void waitForActivity() {
        // Blocks the calling thread with no timeout until setActivity supplies an Activity; after
        // clearActivity, later calls wait again. An interrupt ends the wait and keeps the
        // thread's interrupt status set.
        while (this.activity == null) {
            try {
                // With 100 ms polling, a stream that arrives before setActivity proceeds up to
                // about 100 ms after the Activity is set.
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * 初始化音频流
     */
    @Override
    public int audioInit(int sampleRate, boolean isStereo, boolean isSigned, int bitsPerSample, String streamId) {
        Log.e("audioInit", sampleRate + " " + isStereo + " " + isSigned + " " + bitsPerSample + " " + streamId);
        // Whatever addAudio returns is handed back to the SDK unchanged as this callback's result.
        return AudioMirrorManager.getInstance().addAudio(sampleRate, isStereo, isSigned, bitsPerSample, streamId);
    }

    /**
     * 退出音频流
     */
    @Override
    public void audioQuit(String streamId) {
        // Uses the same streamId as audioInit, so the audio stream removed is the one added there.
        AudioMirrorManager.getInstance().removeAudio(streamId);
    }

    /**
     * 写入音频缓冲区（字节数组格式）
     */
    @Override
    public void audioWriteByteBuffer(byte[] data, String streamId) {
        // Runs for every audio packet. data must be non-null, because its length is read for the
        // log before the write.
        Log.d("audioWriteByteBuffer", streamId + " " + data.length);
        AudioMirrorManager.getInstance().audioWriteByteBuffer(data, streamId);
    }

    /**
     * 写入音频缓冲区（短整型数组格式）
     */
    @Override
    public void audioWriteShortBuffer(short[] data, String streamId) {
        AudioMirrorManager.getInstance().audioWriteShortBuffer(data, streamId);
    }

    /**
     * 移除业务回调
     */
    public void removeCallback(AirplayCallBack callBack) {
        // ArrayList.remove drops only the first equal entry and does nothing if the listener is
        // absent, so a listener added twice needs two removals.
        callbacks.remove(callBack);
    }

    /**
     * 退出AirPlay服务并清空各通道回调
     */
    public void stopAirplayService() {
        // The service is exited before the hub callbacks are nulled. Afterwards the hub holds none
        // of this manager's callbacks until initialize sets them again.
        AirplayDisplay.exitAirplayService();
        AirplayHub hub = AirplayHub.getInstance();
        hub.setVideoChannelCallback((VideoChannelCallback) null);
        hub.setOnlineVideoCallback((OnlineVideoChannelCallback) null);
        hub.setAudioCallback((AudioChannelCallback) null);
        hub.setServiceCallback((AirplayServiceCallback) null);
    }

    /**
     * 获取视频当前播放时间，设备不存在时返回0
     */
    @Override
    public int getVideoCurTime(String streamId) {
        // An unknown streamId returns 0, the same value a device could report, so callers cannot
        // tell a missing stream from a zero time.
        if (AirplayMirrorManager.getInstance().getDeviceMap().containsKey(streamId)) {
            return AirplayMirrorManager.getInstance().getDeviceMap().get(streamId).getVideoCurTime();
        }
        return 0;
    }

    /**
     * 获取视频总时长，设备不存在时返回0
     */
    @Override
    public int getVideoTotalTime(String streamId) {
        // Same lookup as getVideoCurTime: the map is read twice, and a stream without a device
        // reports 0.
        if (AirplayMirrorManager.getInstance().getDeviceMap().containsKey(streamId)) {
            return AirplayMirrorManager.getInstance().getDeviceMap().get(streamId).getVideoTotalTime();
        }
        return 0;
    }

    /**
     * 获取播放状态，设备不存在时返回0
     */
    @Override
    public int isPlaying(String streamId) {
        // The device's int result is returned as is; 0 is also what an unknown stream yields.
        if (AirplayMirrorManager.getInstance().getDeviceMap().containsKey(streamId)) {
            return AirplayMirrorManager.getInstance().getDeviceMap().get(streamId).isPlaying();
        }
        return 0;
    }

    /**
     * 镜像开始回调
     * 如果播放Activity未启动则启动它
     */
    @Override
    public void onMirrorStart(String streamId) {
        // The launch is skipped while MultiplePlayActivity's static isRunning flag is set.
        // Otherwise OpenPlayerOnMirrorRunnable runs on the main looper through handler.
        if (!MultiplePlayActivity.isRunning) {
            handler.post(new OpenPlayerOnMirrorRunnable(this));
        }

        // A mirror start is reported to AirPlayManager's callback list. Stop, open failure, open
        // success and timeout go instead to this class's own list, which addCallback fills.
        for (AirplayCallBack callBack : AirPlayManager.getInstance().getAirplayCallBacks()) {
            callBack.onMirrorStart(streamId);
        }
    }

    /**
     * 镜像停止回调
     */
    @Override
    public void onMirrorStop(String streamId) {
        // Listeners are told before removeDevice runs, so the stream's device is still in the map
        // while they handle the stop.
        for (AirplayCallBack callBack : callbacks) {
            callBack.onMirrorStop(streamId);
        }

        if (AirplayMirrorManager.getInstance().getDeviceMap().containsKey(streamId)) {
            Log.e("onMirrorStop", "removeDevice");
            // In this class only onMirrorStop removes devices; videoQuit and onlineVideoQuit leave
            // the map entry in place.
            AirplayMirrorManager.getInstance().removeDevice(streamId, handler);
        }
    }

    /**
     * 镜像打开失败回调
     */
    @Override
    public void onOpenFail() {
        // Fans out to each listener from addCallback, in insertion order, on the calling thread.
        for (AirplayCallBack callBack : callbacks) {
            callBack.onOpenFail();
        }
    }

    /**
     * 镜像打开成功回调
     */
    @Override
    public void onOpenSuccess() {
        // NoopRunnable.run is empty, so this post only queues an idle message on the main looper.
        // The listeners below are then called on the calling thread.
        handler.post(new NoopRunnable(this));
        for (AirplayCallBack callBack : callbacks) {
            callBack.onOpenSuccess();
        }
    }

    /**
     * 等待超时回调
     */
    @Override
    public void onWaitTimeOut() {
        for (AirplayCallBack callBack : callbacks) {
            callBack.onWaitTimeOut();
        }
    }

    /**
     * 音频开始回调
     */
    @Override
    public void onAudioStart(String streamId) {
    }

    /**
     * 音频退出回调
     */
    @Override
    public void onAudioQuit(String streamId) {
    }

    /**
     * 在线视频初始化
     */
    @Override
    public void onlineVideoInit(String url, String streamId) {
        Log.e("onlineVideoInit", streamId + "  :" + url);
        // Blocks this callback until an Activity exists, so no device is created before that.
        waitForActivity();
        // Null here means the wait was interrupted or clearActivity ran after it ended; the URL is
        // then dropped.
        if (this.activity == null) {
            return;
        }

        // Creates the device on first use with the main-thread handler; later calls for the same
        // streamId reuse it.
        if (!AirplayMirrorManager.getInstance().getDeviceMap().containsKey(streamId)) {
            AirplayMirrorManager.getInstance().addDevice(streamId, this.handler);
        }

        AirplayMirrorManager.getInstance().getDeviceMap().get(streamId).onlineVideoInit(url);
    }

    /**
     * 在线视频退出
     */
    @Override
    public void onlineVideoQuit(String streamId) {
        Log.e("onlineVideoQuit", streamId + "");
        if (AirplayMirrorManager.getInstance().getDeviceMap().containsKey(streamId)) {
            AirplayMirrorManager.getInstance().getDeviceMap().get(streamId).onlineVideoQuit();
        }
    }

    /**
     * 在线视频跳转
     */
    @Override
    public void onlineVideoSeekTo(int time, String streamId) {
        // time is passed through unchanged, and an unknown streamId is ignored.
        if (AirplayMirrorManager.getInstance().getDeviceMap().containsKey(streamId)) {
            AirplayMirrorManager.getInstance().getDeviceMap().get(streamId).onlineVideoSeekTo(time);
        }
    }

    /**
     * 在线视频设置播放状态
     */
    @Override
    public void onlineVideoSetPlayState(int state, String streamId) {
        if (AirplayMirrorManager.getInstance().getDeviceMap().containsKey(streamId)) {
            AirplayMirrorManager.getInstance().getDeviceMap().get(streamId).onlineVideoSetPlayState(state);
        }
    }

    /**
     * 设置音频音量
     */
    @Override
    public void setAudioVolume(float volume, String streamId) {
        // The volume goes straight to AudioMirrorManager by streamId, with no range check here.
        AudioMirrorManager.getInstance().setAudioVolume(volume, streamId);
    }

    /**
     * 初始化视频流（重载方法，无具体实现）
     */
    @Override
    public void videoInit(byte[] data, String streamId) {
    }

    /**
     * 初始化视频流（分辨率版本）
     */
    @Override
    public void videoInit(int width, int height, String streamId) {
        Log.e("videoInit", width + " " + height + "  " + streamId);
        // Same gating as onlineVideoInit: wait for an Activity, give up if it is still null, and
        // create the device if it is missing.
        waitForActivity();
        if (this.activity == null) {
            return;
        }
        if (!AirplayMirrorManager.getInstance().getDeviceMap().containsKey(streamId)) {
            AirplayMirrorManager.getInstance().addDevice(streamId, this.handler);
        }
        // NoopDecoderCallback ignores pixNotSupport and resetFormat. Unlike ResolutionCallback on
        // the Amcast path, it requests no lower resolution.
        AirplayMirrorManager.getInstance().getDeviceMap().get(streamId).videoInit(width, height, new NoopDecoderCallback(this));
    }

    /**
     * 退出视频流
     */
    @Override
    public void videoQuit(String streamId) {
        Log.e("videoQuit", "  " + streamId);
        if (AirplayMirrorManager.getInstance().getDeviceMap().containsKey(streamId)) {
            AirplayMirrorManager.getInstance().getDeviceMap().get(streamId).videoQuit();
        }
    }

    /**
     * 写入视频缓冲区
     */
    @Override
    public void videoWriteByteBuffer(byte[] data, String streamId) {
        // lock is static, so frame writes for every stream run one at a time. Frames for a stream
        // with no device are dropped.
        synchronized (lock) {
            if (AirplayMirrorManager.getInstance().getDeviceMap().containsKey(streamId)) {
                AirplayMirrorManager.getInstance().getDeviceMap().get(streamId).videoWriteByteBuffer(data, data.length);
            }
        }
    }

    /**
     * 设置View回调
     */
    public void setViewCallback(AirplayViewCallback callback) {
        // init receives whatever activity is set now, which is null if setActivity has not run
        // yet.
        this.viewCallback = callback;
        AirplayMirrorManager.getInstance().init(this.activity, callback);
    }

    /**
     * 添加业务回调
     */
    public void addCallback(AirplayCallBack callBack) {
        // There is no duplicate check, so a listener added twice is called twice per event.
        this.callbacks.add(callBack);
    }

    /**
     * 清除Activity引用
     */
    public void clearActivity() {
        // After this, videoInit and onlineVideoInit block again until the next setActivity.
        this.activity = null;
    }

    /**
     * 获取单例实例
     */
    public static AirplayReceiverManager getInstance() {
        // Double-checked locking; the volatile instance field makes the constructed object visible
        // to threads that skip the lock.
        if (instance == null) {
            synchronized (AirplayReceiverManager.class) {
                if (instance == null) {
                    instance = new AirplayReceiverManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化接收器
     */
    public void initialize(Context context) {
        // OpenPlayerOnMirrorRunnable starts MultiplePlayActivity from this context, so initialize
        // must run before the first mirror start.
        this.appContext = context.getApplicationContext();

        LogBridge.setCallback(new AirplayLogCallback());

        startNdsServiceIfSupported();
        AirplayDisplay.bAutoClose = false;
        AirPlayManager.getInstance().setPortrait(false);
        AirplayHub hub = AirplayHub.getInstance();
        hub.setEnabled(true);
        hub.setVideoChannelCallback((VideoChannelCallback) this); // 设置视频回调
        hub.setOnlineVideoCallback((OnlineVideoChannelCallback) this); // 设置在线视频回调
        hub.setAudioCallback((AudioChannelCallback) this); // 设置音频回调
        hub.setServiceCallback((AirplayServiceCallback) this); // 设置服务回调
    }

    /**
     * 设置当前显示的Activity
     */
    public void setActivity(Activity activity) {
        // The volatile write of activity is what releases threads polling in waitForActivity.
        clearActivity();
        this.activity = activity;
    }
}
