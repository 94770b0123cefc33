/*
 * Runs on the main thread during the network test: shows the OS version text, such as 9 (28),
 * marks it passed and sets progress to 60.
 */
package com.belvetro.main.tventerprise.page.setting.nettest;

class SystemVersionRunnable implements Runnable {
    final NetworkTestRunnable owner;
    final String sysVersion;

    SystemVersionRunnable(NetworkTestRunnable o, String v) {
        owner = o; sysVersion = v;
    }

    @Override
    public void run() {
        owner.viewModel.systemVersion.set(sysVersion);
        owner.viewModel.systemVersionStatus.set(1);
        owner.viewModel.progress.set(60);
    }
}
