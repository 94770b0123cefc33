/*
 * Runs on the main thread during the network test: shows the combined IP text, sets status 1 when
 * both addresses were found or -1 otherwise, and sets progress to 45.
 */
package com.belvetro.main.tventerprise.page.setting.nettest;

class IpRunnable implements Runnable {
    final NetworkTestRunnable owner;
    final boolean validIp;
    final String info;

    IpRunnable(NetworkTestRunnable o, boolean v, String i) {
        owner = o; validIp = v; info = i;
    }

    @Override
    public void run() {
        owner.viewModel.ipStatus.set(validIp ? 1 : -1);
        owner.viewModel.ipAddress.set(info);
        owner.viewModel.progress.set(45);
    }
}
