/*
 * Public entry point that gates the receiver behind an activation check. The static init activates
 * through WxActiveManager, records whether activation succeeded and whether it includes the
 * quality-adjustment feature, then sets up AirplayHub. Every instance method returns at once, or
 * returns false, unless activation succeeded, so init must run first and callbacks set before it
 * are silently dropped. The other methods forward to AirplayDisplay for the receiver service, to
 * MirrorDiscoveryClient for discovery, and to AirplayHub for callbacks and resolution.
 */
package com.pelnemex.airplayreceiver.api;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.pelnemex.airplay.AirplayDisplay;
import com.pelnemex.airplayreceiver.AirplayHub;
import com.pelnemex.airplayreceiver.api.callback.AirplayDeviceStatusCallback;
import com.pelnemex.airplayreceiver.api.callback.AirplayServiceCallback;
import com.pelnemex.airplayreceiver.api.callback.AudioChannelCallback;
import com.pelnemex.airplayreceiver.api.callback.OnlineVideoChannelCallback;
import com.pelnemex.airplayreceiver.api.callback.VideoChannelCallback;
import com.pelnemex.airplayreceiver.dns.MirrorDiscoveryClient;
import com.pelnemex.airplayreceiver.service.AirPlayNDSService;
import com.pelnemex.sdk.manager.WxActiveManager;

public final class AirPlayReceiver {
    private static final String PROTOCOL = "android-airplay-receiver";
    public static final String TAG = "AirPlayReceiver";
    private static volatile AirPlayReceiver instance = null;
    /**
     * Static and set only by init; while it is false, setAirplayResolution ignores every value.
     */
    private static boolean canSetResolution;
    /**
     * volatile so the result of init is seen by callers on any thread. It reflects activation, not
     * merely that init was called, so a failed activation disables the whole facade.
     */
    private static volatile boolean hasInit;

    private AirPlayReceiver() {
    }

    /**
     * Double-checked locking: the volatile field lets the second, locked null check see a fully
     * built instance, so only one object is ever created.
     */
    public static AirPlayReceiver getInstance() {

        if (instance == null) {
            synchronized (AirPlayReceiver.class) {
                if (instance == null) {
                    instance = new AirPlayReceiver();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param application  application
     * @param deviceName   设备名称
     * @param appVersion   应用唯一id
     * @param appToken     激活校验标识
     */
    public static void init(Application application, String deviceName, String appVersion, String appToken) {
        WxActiveManager.getInstance(application).active(application, appVersion, appToken, PROTOCOL, "1.0.1");
        hasInit = WxActiveManager.getInstance(application).isActive(appToken, PROTOCOL);
        canSetResolution = WxActiveManager.getInstance(application).containsFunction("安卓接收IOS画质调整", appToken, PROTOCOL);

        // AirplayHub is set up even when activation fails, so context and logging exist while
        // every facade method stays inactive.
        AirplayHub.getInstance().init(application, deviceName);

    }

    /**
     * True only when an active network exists and reports connected; with no active network the
     * null check yields false.
     */
    private static boolean isConnectNet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfos = connectivityManager.getActiveNetworkInfo();
        return networkInfos != null && networkInfos.isConnected();
    }


    public void restartAirplay() {
        if (!hasInit) {
            return;
        }
        AirplayDisplay.restartAirplayService();
    }

    /**
     * 断开iOS投屏
     */
    public void disconnectAirplay() {
        if (!hasInit) {
            return;
        }
        AirplayDisplay.disconnectAirplay();
    }

    /**
     * 断开镜像
     * @param address 指定ip
     */

    public void disconnectAirplayMirror(String address) {
        if (!hasInit) {
            return;
        }

        try {
            if (AirplayDisplay.mOnlinePlayMap.containsKey(address)) {
                AirplayDisplay.mOnlinePlayMap.remove(address);
            }
            AirplayDisplay.ipList.remove(address);
            AirplayDisplay.DisconnectAirplayMirror(Long.valueOf(address));
        } catch (Exception e) {
            Log.e(TAG, "错误的ip");
        }
    }


    public boolean isNdsStart() {
        if (!hasInit) {
            return false;
        }
        // Reads the static flag that MirrorDiscoveryListener sets when discovery starts and clears
        // when it stops, so it changes only once the platform reports back, not when start or stop
        // is called.
        return MirrorDiscoveryClient.discovering;
    }

    /**
     * 停止投屏推送服务
     */
    public void stopAirplay() {
        if (!hasInit) {
            return;
        }
        AirplayDisplay.exitAirplayService();
    }


    /**
     * 停止服务发现
     */
    public void stopDiscoverService() {
        if (!hasInit) {
            return;
        }
        MirrorDiscoveryClient.getInstance().stopDiscovery();
    }

    /**
     * 开启服务发现
     */
    public void startDiscoverService() {
        if (!hasInit) {
            return;
        }
        // init runs again on every start and refetches the NsdManager from the hub context;
        // startDiscovery itself does nothing while discovery is already marked as running.
        MirrorDiscoveryClient.getInstance().init(AirplayHub.getInstance().getContext());
        MirrorDiscoveryClient.getInstance().startDiscovery();
    }

    /**
     * 开启iOS投屏推送服务
     */
    public void startAirplayService() {
        if (!hasInit) {
            return;
        }
        boolean result = true;
        String[] abi;
        // SUPPORTED_ABIS exists from Lollipop on; older devices report at most two ABIs through
        // CPU_ABI and CPU_ABI2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abi = Build.SUPPORTED_ABIS;
        } else {
            abi = new String[] { Build.CPU_ABI, Build.CPU_ABI2 };
        }
        // x86 设备不启动 NDS 服务
        for (int i = 0; i < abi.length; i++) {
            // A device listing {"x86_64", "arm64-v8a"} skips the NDS start, while one listing only
            // {"arm64-v8a"} starts it.
            if ("x86".equals(abi[i]) || "x86_64".equals(abi[i])) {
                result = false;
                break;
            }
        }
        if (result) {
            AirPlayNDSService.startNDSService2();
        }
        // Set whether or not the NDS service was started.
        AirplayDisplay.bAutoClose = false;
    }


    /**
     * 设置投屏的分辨率
     *
     * @param resolution 分辨率
     */
    public void setAirplayResolution(int resolution) {
        if (!hasInit) {
            return;
        }
        if (!canSetResolution) {
            return;
        }
        AirplayHub.getInstance().setResolution(resolution);

    }

    /**
     * @param airplayVideoChannelCallback 安卓接收IOS投屏视频流处理回调
     */
    public void setVideoChannelCallback(VideoChannelCallback airplayVideoChannelCallback) {
        if (!hasInit) {
            return;
        }
        AirplayHub.getInstance().setVideoChannelCallback(airplayVideoChannelCallback);
    }

    /**
     * @param audioChannelCallback 安卓接收IOS投屏音频回调
     */
    public void setAudioChannelCallback(AudioChannelCallback audioChannelCallback) {
        if (!hasInit) {
            return;
        }
        AirplayHub.getInstance().setAudioCallback(audioChannelCallback);
    }

    /**
     * @param onlineVideoChannelCallback 安卓接收IOS在线媒体视频处理回调
     */
    public void setOnlineVideoChannelCallback(OnlineVideoChannelCallback onlineVideoChannelCallback) {
        if (!hasInit) {
            return;
        }
        AirplayHub.getInstance().setOnlineVideoCallback(onlineVideoChannelCallback);
    }


    /**
     * @param airplayServiceCallback iOS投屏推送服务开启回调
     */
    public void setAirplayServiceCallback(AirplayServiceCallback airplayServiceCallback) {
        if (!hasInit) {
            return;
        }
        AirplayHub.getInstance().setServiceCallback(airplayServiceCallback);
    }

    /**
     * @param airplayDeviceStatusCallback 连接iOS投屏设备状态回调
     */
    public void setAirplayDeviceStatusCallback(AirplayDeviceStatusCallback airplayDeviceStatusCallback) {
        if (!hasInit) {
            return;
        }
        AirplayHub.getInstance().setDeviceStatusCallback(airplayDeviceStatusCallback);
    }
}
