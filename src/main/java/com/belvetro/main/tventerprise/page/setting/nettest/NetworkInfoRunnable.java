/*
 * Runs on the main thread as the last step of the network test: fills the local IP, reports the
 * service status and sets progress to 100.
 */
package com.belvetro.main.tventerprise.page.setting.nettest;

import com.pelnemex.common.network.NetworkUtil;

class NetworkInfoRunnable implements Runnable {
    final NetworkTestRunnable owner;
    final boolean validIp;
    final boolean validService;

    NetworkInfoRunnable(NetworkTestRunnable o, boolean ip, boolean svc) {
        owner = o; validIp = ip; validService = svc;
    }

    @Override
    public void run() {
        if (validIp) {
            // The local IP is read again here on the main thread rather than carried over from the
            // background step; when the flag is false the field is emptied.
            owner.viewModel.localIp.set(NetworkUtil.getLocalIp(owner.viewModel.getApplication()));
        } else {
            owner.viewModel.localIp.set("");
        }
        // Both flags must hold for status 1; for example, services running but a false first flag
        // gives -1.
        owner.viewModel.serviceStatus.set((validService && validIp) ? 1 : -1);
        owner.viewModel.serviceType.set(2);
        owner.viewModel.progress.set(100);
    }
}
