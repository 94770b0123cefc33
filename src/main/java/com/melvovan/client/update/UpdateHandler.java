/*
 * Runs on the main looper and turns UpdateHelper's message codes into UpdateListener calls, so
 * listener methods always run on the main thread.
 */
package com.melvovan.client.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class UpdateHandler extends Handler {
    final UpdateHelper helper;

    UpdateHandler(UpdateHelper helper, Looper looper) {
        super(looper);
        this.helper = helper;
    }

    @Override
    public void handleMessage(Message msg) {
        // With no listener set, every message is dropped rather than kept for later.
        if (helper.listener == null) {
            return;
        }
        // Code 17 reports a failed check as result -1, and 19 reports a found update as result 1
        // with the UpdateInfo. Codes with no case are ignored.
        switch (msg.what) {
            case 13:
                helper.listener.onCheckStart();
                break;
            case 17:
                helper.listener.onCheckResult(-1, null);
                break;
            case 19:
                helper.listener.onCheckResult(1, msg.obj);
                break;
            case 21:
                helper.listener.onNoUpdate();
                break;
            case 23:
                helper.listener.onDownloadStart();
                break;
            case 27:
                helper.listener.onDownloadProgress(msg.arg1, msg.arg2);
                break;
            case 29:
                helper.listener.onDownloadComplete();
                break;
            case 25:
                helper.listener.onDownloadReady();
                break;

            case 33:
                helper.listener.onDownloadFailed();
                break;
        }
    }
}
