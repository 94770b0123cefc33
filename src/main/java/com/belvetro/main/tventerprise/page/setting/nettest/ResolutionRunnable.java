/*
 * Runs on the main thread during the network test: shows the screen size text, such as 1920 *
 * 1080, marks it passed and sets progress to 30.
 */
package com.belvetro.main.tventerprise.page.setting.nettest;

class ResolutionRunnable implements Runnable {
    final NetworkTestRunnable owner;
    final String resolution;

    ResolutionRunnable(NetworkTestRunnable o, String r) { owner = o; resolution = r; }

    @Override
    public void run() {
        owner.viewModel.resolution.set(resolution);
        owner.viewModel.resolutionStatus.set(1);
        owner.viewModel.progress.set(30);
    }
}
