/*
 * Posted by AboutViewModel 2000 ms after the no-network message is shown; clears the loading flag
 * so the status disappears.
 */
package com.belvetro.main.tventerprise.page.setting.about;

class ClearLoadingRunnable implements Runnable {
    final AboutViewModel viewModel;

    ClearLoadingRunnable(AboutViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        viewModel.loading.set(false);
    }
}
