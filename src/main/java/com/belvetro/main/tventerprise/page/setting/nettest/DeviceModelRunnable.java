/*
 * Runs on the main thread during the network test: marks the device-model step passed, shows the
 * model and sets progress to 75.
 */
package com.belvetro.main.tventerprise.page.setting.nettest;

class DeviceModelRunnable implements Runnable {
    final NetworkTestRunnable owner;
    final String deviceMode;

    DeviceModelRunnable(NetworkTestRunnable o, String d) {
        owner = o; deviceMode = d;
    }

    @Override
    public void run() {
        owner.viewModel.deviceModelStatus.set(1);
        owner.viewModel.deviceModel.set(deviceMode);
        owner.viewModel.progress.set(75);
    }
}
