/*
 * Provides one facade for an AirPlay receiver. The static init authorizes the underlying
 * AirPlayReceiver and stores the Application. Each instance method then forwards one call to the
 * AirPlayManager, AirplayMirrorManager or AirPlayReceiver singleton. init must succeed before
 * startAirplayReceiver, because that method reads the stored Application. Callback and device
 * settings go straight to the managers, and this class keeps no state of its own.
 */
package com.pelnemex.airplay.advanced.api;

import android.app.Activity;
import android.app.Application;

import com.pelnemex.airplay.advanced.api.callback.AirplayCallBack;
import com.pelnemex.airplay.advanced.api.callback.AirplayViewCallback;
import com.pelnemex.airplay.advanced.receiver.AirPlayManager;
import com.pelnemex.airplay.advanced.receiver.AirplayMirrorManager;
import com.pelnemex.airplayreceiver.api.AirPlayReceiver;
import com.pelnemex.airplayreceiver.api.exception.InitException;

/**
 * AirPlay接收器
 */
public final class AirplayReceiverAdvanced {

    /**
     * Double-checked locking in getInstance relies on volatile, so another thread never sees a
     * partly built instance.
     */
    private static volatile AirplayReceiverAdvanced instance;

    /**
     * Set only after AirPlayReceiver.init returns normally, and read by startAirplayReceiver; it
     * stays null until then.
     */
    private static Application application;

    private static volatile boolean hasInit = false;

    private AirplayReceiverAdvanced() {

    }

    public static AirplayReceiverAdvanced getInstance() {
        if (instance == null) {
            synchronized (AirplayReceiverAdvanced.class) {
                if (instance == null) {
                    instance = new AirplayReceiverAdvanced();
                }
            }
        }
        return instance;
    }

    /**
     * Any exception from AirPlayReceiver.init becomes an InitException with a fixed message. The
     * Application and hasInit are set only after that call returns without throwing, so a failed
     * init leaves both unchanged.
     */
    public static void init(Application application, String appKey, String appSecret, String authCode) {
        try {
            AirPlayReceiver.init(application, appKey, appSecret, authCode);
            AirplayReceiverAdvanced.application = application;
            hasInit = true;
        } catch (Exception e) {
            throw new InitException("AirplayReceiverAdvanced::Init:Invalid authorization code");
        }
    }

    /**
     * 设置监听回调
     *
     * @param airplayCallBack 监听回调类
     */
    public void addAirplayCallBack(AirplayCallBack airplayCallBack) {
        AirPlayManager.getInstance().addAirplayCallBack(airplayCallBack);
    }

    /**
     * 清除监听回调
     */
    public void clearAirplayCallBack() {
        AirPlayManager.getInstance().clearAirplayCallBack();
    }

    /**
     * 关闭Airplay镜像接收，断开连接
     *
     * @param ip 设备IP
     */
    public void closeAirplayConnection(String ip) {
        AirPlayReceiver.getInstance().disconnectAirplayMirror(ip);
    }

    /**
     * 初始化播放器显示组件
     */
    public void initPlayer(Activity activity, AirplayViewCallback callback) {
        // AirPlayManager receives the Activity first and the view callback second.
        AirPlayManager.getInstance().init(activity);
        AirPlayManager.getInstance().initView(callback);
    }

    /**
     * 是否能添加设备
     */
    public boolean isCanAddDevice() {
        return AirplayMirrorManager.getInstance().isCanAddDevice();
    }

    /**
     * 释放播放器
     */
    public void releasePlayer() {
        AirPlayManager.getInstance().releasePlayer();
    }

    /**
     * 删除监听
     *
     * @param airplayCallBack 监听回调类
     */
    public void removeAirplayCallBack(AirplayCallBack airplayCallBack) {
        AirPlayManager.getInstance().removeAirplayCallBack(airplayCallBack);
    }

    /**
     * 重启Airplay服务
     */
    public void restartAirplay() {
        AirPlayManager.getInstance().restartAirplay();
    }

    /**
     * 设置Airplay镜像分辨率
     */
    public void setAirplayResolution(int resolution) {
        AirPlayReceiver.getInstance().setAirplayResolution(resolution);
    }

    /**
     * 设置能否添加设备
     */
    public void setCanAddDevice(boolean canAddDevice) {
        AirplayMirrorManager.getInstance().setCanAddDevice(canAddDevice);
    }

    /**
     * 设置是否软解码
     */
    public void setSoftDecode(boolean isSoftWareCodec) {
        AirPlayManager.getInstance().setSoftDecode(isSoftWareCodec);
    }

    /**
     * 开启AirPlay接收服务
     */
    public void startAirplayReceiver() {
        // Uses the application context rather than an Activity. It needs a successful init first,
        // since application is null until then.
        AirPlayManager.getInstance().initReceiver(application.getApplicationContext());
    }

    /**
     * 关闭AirPlay接收服务
     */
    public void stopAirplay() {
        AirPlayManager.getInstance().stopAirplay();
    }
}
