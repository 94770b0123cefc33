/*
 * Posted by FeedbackTask to the main looper after an upload; clears the view model's loading flag
 * to hide the feedback status.
 */
package com.belvetro.main.tventerprise.page.setting.about;

class ClearFeedbackRunnable implements Runnable {
    final FeedbackTask task;

    ClearFeedbackRunnable(FeedbackTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.viewModel.loading.set(false);
    }
}
