/*
 * Starts and stops a DLNA receiver as a lazily created singleton. startDlna runs initNetwork on a
 * new thread and registers DlnaPlaybackCallback with SettingManager. initNetwork resolves the
 * local IP into device info, posts DlnaRefreshRunnable so the server starts on the main thread,
 * and then registers DlnaStateListener, which sets the static dlnaReady flag. stopDlna stops the
 * server and clears the playback callback.
 */
package com.belvetro.main.tventerprise.mirrorreceiver;

import android.os.Handler;
import android.os.Looper;

import com.pelnemex.dlnareceiver.ReceiverManager;
import com.pelnemex.dlnareceiver.utils.NetworkUtils2;
import com.pelnemex.dlnasdk.application.DlnaApplication;
import com.pelnemex.dlnasdk.callback.DlnaEventCallback;
import com.pelnemex.dlnasdk.manager.DLNAServerManager;
import com.pelnemex.dlnasdk.manager.SettingManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * DLNA接收器管理器
 *
 * <p>接收DLNA播放指令，支持图片、音乐、视频三种类型的媒体播放。</p>
 */
public class DlnaReceiverManager {
    /** 单例实例 */
    private static volatile DlnaReceiverManager instance;

    /** DLNA服务就绪状态标志 true=服务已启动, false=服务未启动 */
    public static boolean dlnaReady = false;

    private DlnaReceiverManager() {
    }

    /**
     * 初始化网络配置
     * 获取本机IP地址，配置DLNA服务器的设备信息
     */
    final void initNetwork() {
        String ip = NetworkUtils2.getLocalIp(ReceiverManager.getInstance().getContext());
        // If getByName throws UnknownHostException, setDeviceInfo is skipped and the server is
        // still started below.
        try {
            // 创建InetAddress对象以便获取设备名称和地址信息
            InetAddress inetAddress = InetAddress.getByName(ip);
            // getHostName may block on a reverse name lookup; this happens on the worker thread
            // from startDlna, not on the main thread.
            String deviceName = inetAddress.getHostName();
            String deviceIp = inetAddress.getHostAddress();
            DlnaApplication.getInstance().setDeviceInfo(deviceName, deviceIp, inetAddress);
        } catch (UnknownHostException e) {
        }

        // 在主线程中启动DLNA服务器
        new Handler(Looper.getMainLooper()).post(new DlnaRefreshRunnable(this));

        // 设置DLNA服务状态监听
        DLNAServerManager.getInstance().setCallback(new DlnaStateListener(this));
    }

    /**
     * 启动DLNA接收服务
     */
    public void startDlna() {
        // 在新线程中初始化网络配置
        new Thread(new DlnaInitRunnable(this)).start();
        // 设置播放回调
        SettingManager.getInstance().setCallback(new DlnaPlaybackCallback(this));
    }

    /**
     * 停止DLNA接收服务
     */
    public void stopDlna() {
        // dlnaReady is not reset here; only DlnaStateListener changes it.
        DLNAServerManager.getInstance().stop();
        // 清空回调
        SettingManager.getInstance().setCallback((DlnaEventCallback)null);
    }

    /**
     * 获取单例实例
     * 使用双重检查锁定确保线程安全
     *
     * @return DlnaReceiverManager实例
     */
    public static DlnaReceiverManager getInstance() {
        // Double-checked locking on the class, with a volatile instance field.
        if (instance == null) {
            synchronized(DlnaReceiverManager.class) {
                if (instance == null) {
                    instance = new DlnaReceiverManager();
                }
            }
        }
        return instance;
    }
}
