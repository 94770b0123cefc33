package com.pelnemex.mirrorcast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelnemex.mirrorcast.event.VisibleEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a VisibleEvent when the network comes or goes (Wi-Fi or Ethernet connected or not).
 */
public class WifiChangeReceiver extends BroadcastReceiver {
    private Boolean connected;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo ethernet = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        boolean now = (wifi != null && wifi.isConnected()) || (ethernet != null && ethernet.isConnected());
        if (connected == null || connected != now) {
            connected = now;
            EventBus.getDefault().post(new VisibleEvent(now));
        }
    }
}
