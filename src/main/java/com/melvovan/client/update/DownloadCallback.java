/*
 * Forwards the progress and result of DownloadTask's request to UpdateHelper's handler as message
 * codes.
 */
package com.melvovan.client.update;

import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;

import okhttp3.Call;

class DownloadCallback extends FileCallBack {
    final DownloadTask task;
    private float lastProgress = 0.0f;
    final RequestCall request;

    DownloadCallback(DownloadTask task, String destFileDir, String destFileName, RequestCall request) {
        super(destFileDir, destFileName);
        this.task = task;
        this.request = request;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        this.task.helper.sendMessage(33, 0, 0, null);
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        // Once cancel has cleared downloading, each call invokes a() on the request and posts 25
        // with bytes so far and the total. Otherwise, 27 is posted only after a rise of at least
        // 0.05: 0.03 is skipped, 0.06 is sent, and the next report needs 0.11.
        synchronized (this) {
            if (!task.helper.downloading) {
                this.request.a();
                task.helper.sendMessage(25, (int) (((float) total) * progress), (int) total, null);
            } else if (progress - this.lastProgress >= 0.05f) {
                this.task.helper.sendMessage(27, (int) (((float) total) * progress), (int) total, null);
                this.lastProgress = progress;
            }
        }
    }

    @Override
    public void onResponse(File file, int id) {
        String absolutePath = file == null ? "" : file.getAbsolutePath();
        this.task.helper.sendMessage(29, 100, 100, absolutePath);
    }
}
