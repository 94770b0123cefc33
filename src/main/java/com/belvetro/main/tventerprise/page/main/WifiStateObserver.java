/*
 * Observer added to StateObservable by MainActivity. On each notification it refreshes the network
 * status text, then starts casting if StateObservable reports enabled and stops it otherwise.
 */
package com.belvetro.main.tventerprise.page.main;

import com.belvetro.main.tventerprise.utils.StateObservable;

import java.util.Observable;
import java.util.Observer;

class WifiStateObserver implements Observer {
    final MainActivity activity;

    WifiStateObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void update(Observable o, Object arg) {
        activity.viewModel.refreshNetworkStatus(activity);
        if (StateObservable.getInstance().isEnabled()) {
            //核心服务启动
            activity.viewModel.startCasting();
        } else {
            //核心服务停止
            activity.viewModel.stopCasting();
        }
    }
}
