/*
 * Runs on a worker thread to send feedback. If logs are wanted and the log directory exists, it
 * zips that directory into the app files path. It then uploads the message with the archive,
 * writes the result to feedbackMessage, and schedules ClearFeedbackRunnable on the main looper
 * 2000 ms later.
 */
package com.belvetro.main.tventerprise.page.setting.about;

import android.os.Handler;
import android.os.Looper;

import com.pelnemex.baselib.tventerprise.utils.StoragePathUtil;
import com.pelnemex.common.safe.SafeUtil;
import com.belvetro.main.tventerprise.StringRes;
import com.melvovan.client.net.LogUploader;
import com.melvovan.client.util.ZipUtils;

import java.io.File;
import java.util.UUID;

class FeedbackTask implements Runnable {
    final AboutViewModel viewModel;
    final boolean attachLog;
    final String recipient;
    final String message;

    FeedbackTask(AboutViewModel viewModel, boolean attachLog, String recipient, String message) {
        this.viewModel = viewModel;
        this.attachLog = attachLog;
        this.recipient = recipient;
        this.message = message;
    }

    @Override
    public void run() {
        // Stays null when no archive is made, and that null is passed on to sendLogWithFile.
        String zipPath = null;
        File logsDir = new File(StoragePathUtil.logsPath);
        if (attachLog && logsDir.exists()) {
            // The name comes from a digest of a random UUID, so it changes from one send to the
            // next.
            String zipName = SafeUtil.digest(UUID.randomUUID().toString()) + ".zip";
            zipPath = StoragePathUtil.appFilesPath + File.separator + zipName;
            ZipUtils.zipFiles(new String[]{StoragePathUtil.logsPath}, zipPath);
        }

        boolean ok = LogUploader.sendLogWithFile(recipient, message, zipPath, true);
        // The result message replaces the uploading message that AboutViewModel set before
        // starting this task.
        if (ok) {
            viewModel.feedbackMessage.set(viewModel.b().getString(StringRes.feedback_success));
        } else {
            viewModel.feedbackMessage.set(viewModel.b().getString(StringRes.feedback_fail));
        }
        // Posted to the main looper so loading is cleared on the main thread, 2000 ms after the
        // result message is set.
        new Handler(Looper.getMainLooper()).postDelayed(new ClearFeedbackRunnable(this), 2000L);
    }
}
