package com.belvetro.main.tventerprise.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** On each connectivity change, tells StateObservable whether Ethernet or Wi-Fi is connected. */
public class NetBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) return;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo e = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        NetworkInfo n = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        StateObservable.getInstance().setEnabled((e != null && e.isConnected()) || (n != null && n.isConnected()));
    }
}
