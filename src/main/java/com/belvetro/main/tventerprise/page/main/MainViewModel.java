/*
 * Holds the network status and device name shown by the main screen and starts and stops the cast
 * receivers. startCasting brings up a web service on port 25332 and the receiver managers, plus a
 * Timer heartbeat that every 5 seconds starts any receiver whose running flag is false.
 * castStarted guards startCasting against repeats. MainActivity and WifiStateObserver call
 * startCasting and stopCasting as the network comes and goes, and onDestroy stops everything.
 */
package com.belvetro.main.tventerprise.page.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.pelnemex.airplayreceiver.service.AirPlayNDSService;
import com.pelnemex.amcastreceiver.service.AndroidDisplayService;
import com.pelnemex.baselib.tventerprise.GlobalApplication;
import com.pelnemex.decoder.log.DecoderLog;
import com.pelnemex.mirrorcast.screencast.jetty.MirrorWebService;
import com.belvetro.main.tventerprise.R;
import com.belvetro.main.tventerprise.log.DecoderLogCallback;
import com.belvetro.main.tventerprise.mirrorreceiver.AirplayReceiverManager;
import com.belvetro.main.tventerprise.mirrorreceiver.DlnaReceiverManager;
import com.belvetro.main.tventerprise.mirrorreceiver.MirrorReceiverManager;
import com.belvetro.main.tventerprise.utils.WifiUtils;

import java.util.Timer;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class MainViewModel extends BaseViewModel {

    public ObservableField<String> networkStatus = new ObservableField<>();
    public ObservableField<String> deviceName = new ObservableField<>();

    private Timer heartbeatTimer;

    private ConnectivityManager connectivityManager;
    /**
     * Set by startCasting, and cleared by stopCasting and by MainActivity.onResume when no network
     * is connected.
     */
    public boolean castStarted;

    public MainViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A fixed prefix followed by the device model in brackets.
        deviceName.set("LetsView" + "[" + Build.MODEL + "]");
        DecoderLog.setLogger(new DecoderLogCallback());
    }

    /**
     * A new Timer is created each time, since a cancelled Timer cannot schedule again; the first
     * run comes after 5000 ms, then every 5000 ms on the Timer's own thread.
     */
    private void startHeartbeat() {
        heartbeatTimer = new Timer();
        heartbeatTimer.schedule(new ServiceStartTask(this), 5000, 5000);
    }

    private void stopHeartbeat() {
        // The timer is null before the first startCasting, so stopCasting may run earlier without
        // failing.
        if (heartbeatTimer != null) heartbeatTimer.cancel();
    }

    /**
     * Ethernet wins when both are connected and the status shows the home_link_net_not_wifi
     * string; Wi-Fi alone shows the SSID from WifiUtils, and neither shows no_wifi_connect.
     */
    public void refreshNetworkStatus(Activity activity) {
        connectivityManager = (ConnectivityManager) b().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo e = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        NetworkInfo n = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((e != null && e.isConnected()) || (n != null && n.isConnected())) {
            if (e != null && e.isConnected()) {
                networkStatus.set(b().getResources().getString(R.string.home_link_net_not_wifi));
            } else {
                networkStatus.set(WifiUtils.getWifiSsid(b()));
            }
        } else {
            networkStatus.set(b().getString(R.string.no_wifi_connect));
        }
    }

    public void startCasting() {
        // The early return keeps a second call from starting the services and a second heartbeat
        // Timer; only stopCasting or onResume clears the flag.
        if (castStarted) {
            return;
        }
        castStarted = true;
        // The web service is skipped if it is already running; the other receivers are started
        // without a check.
        if (!MirrorWebService.isStarted()) {
            MirrorWebService.startWebService(b().getApplicationContext(), 25332);
        }
        DlnaReceiverManager.getInstance().startDlna();
        MirrorReceiverManager.getInstance().start(GlobalApplication.getAppContext());
        AirplayReceiverManager.getInstance().initialize(GlobalApplication.getAppContext());
        startHeartbeat();
    }

    /**
     * 关闭当前投射
     */
    public void stopCasting() {
        // Clears the flag and stops every service and the heartbeat without checking whether they
        // were started.
        castStarted = false;
        MirrorWebService.stopWebService(b().getApplicationContext());
        DlnaReceiverManager.getInstance().stopDlna();
        MirrorReceiverManager.getInstance().stop(b().getApplicationContext());
        AirplayReceiverManager.getInstance().stopAirplayService();
        stopHeartbeat();
    }

    /**
     * 启动各协议服务，如果已经启动则跳过
     */
    final void startReceivers() {
        // Called by ServiceStartTask on the Timer thread; each receiver is started only when its
        // own running flag reads false.
        if (!MirrorWebService.isStarted()) {
            MirrorWebService.startWebService(b().getApplicationContext(), 25332);
        }
        if (!DlnaReceiverManager.dlnaReady){
            DlnaReceiverManager.getInstance().startDlna();

        }
        if (!MirrorReceiverManager.getInstance().isRunning()){
            AndroidDisplayService.getInstance().start(4487, 24486);

        }
        if (!AirPlayNDSService.isRunning()){
            AirplayReceiverManager.getInstance().initialize(GlobalApplication.getAppContext());

        }
    }

    @Override
    public void onDestroy() {
        // stopCasting runs before the base teardown.
        stopCasting();
        super.onDestroy();
    }
}
