package com.belvetro.main.tventerprise.page.home;

import java.util.Observable;
import java.util.Observer;

/**
 * Refreshes the fragment's network display when the observed state changes.
 */
class NetworkChangeObserver implements Observer {
    final HomeFragment fragment;

    NetworkChangeObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.util.Observer
    public void update(Observable observable, Object arg) {
        // This reuses networkConnected as the fragment last set it. Connectivity is not re-checked
        // here.
        fragment.updateNetworkDisplay();
    }
}
