/*
 * Runs on the main thread as the first step of the network test: shows the connection status as 1
 * or -1 and sets progress to 15.
 */
package com.belvetro.main.tventerprise.page.setting.nettest;

class NetworkStatusRunnable implements Runnable {
    final NetworkTestRunnable owner;
    final boolean isConnected;

    NetworkStatusRunnable(NetworkTestRunnable o, boolean c) { owner = o; isConnected = c; }

    @Override
    public void run() {
        owner.viewModel.networkStatus.set(isConnected ? 1 : -1);
        owner.viewModel.progress.set(15);
    }
}
