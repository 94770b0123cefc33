/*
 * Runs on the main thread during the network test: marks the port check passed, shows port 25332
 * and sets progress to 90.
 */
package com.belvetro.main.tventerprise.page.setting.nettest;

class PortRunnable implements Runnable {
    final NetworkTestRunnable owner;

    PortRunnable(NetworkTestRunnable o) { owner = o; }

    @Override
    public void run() {
        owner.viewModel.portStatus.set(1);
        owner.viewModel.port.set(25332);
        owner.viewModel.progress.set(90);
    }
}
