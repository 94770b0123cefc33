/*
 * Drives the update flow. checkUpdate requests update info and CheckUpdateCallback reports the
 * outcome; startDownload runs a DownloadTask on a new thread, whose DownloadCallback reports
 * progress. Every step reaches the listener through sendMessage and UpdateHandler. The downloading
 * flag is shared with DownloadCallback, which checks it at each progress update.
 */
package com.melvovan.client.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.pelnemex.common.GooglePlayUtil;
import com.melvovan.SdkManager;
import com.melvovan.client.data.ReportData;
import com.melvovan.client.facade.ApiUrls;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.a;

import java.util.Map;

public class UpdateHelper {
    /*status listener*/
    public interface StatusListener {
        void onStatus(int what);
    }

    private Thread downloadThread;
    StatusListener statusListener;

    private Context context;
    UpdateListener listener;
    boolean downloading;
    String tag = "UpdateHelper";

    private Handler handler = new UpdateHandler(this, Looper.getMainLooper());

    public UpdateHelper(Context context) {
        this.context = context;
    }

    public void checkUpdate() {
        // Posts 13 before the request so the listener sees the check begin.
        sendMessage(13, 0, 0, null);

        String url = ApiUrls.getUpdatesUrl(ReportData.getProductInfo().productId);

        Map<String, String> map = ReportData.buildBaseParams();
        a builder = OkHttpUtils.a();
        builder.a(url);
        builder.a(map);
        builder.a().b(new CheckUpdateCallback(this));
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    // progress messages are delivered at once, all others after a short delay
    final void sendMessage(int what, int arg1, int arg2, Object value) {
        Message obtainMessage = handler.obtainMessage();
        obtainMessage.what = what;
        obtainMessage.arg1 = arg1;
        obtainMessage.arg2 = arg2;
        obtainMessage.obj = value;
        // Delayed messages keep their order among themselves, but a progress message posted within
        // 500 ms of start message 23 is handled before it.
        if (what == 27) {
            handler.sendMessage(obtainMessage);
        } else {
            handler.sendMessageDelayed(obtainMessage, 500);
        }
    }

    public void cancel() {
        // Clearing the flag stops the transfer at DownloadCallback's next progress update; the
        // interrupt only reaches a thread that is still alive.
        downloading = false;
        if (downloadThread != null && downloadThread.isAlive()) {
            downloadThread.interrupt();
        }
    }

    /*start downloading the update*/
    public void startDownload(UpdateResponse.UpdateInfo info, String savePath, String fileName) {
        // On this channel the store page opens and no message is posted, so the listener hears
        // nothing.
        if (SdkManager.getInstance().isGoogleChannel()) {
            GooglePlayUtil.openMarketPage(SdkManager.getAppContext(), SdkManager.getAppContext().getPackageName());
            return;
        }
        String url = info.url;
        if (TextUtils.isEmpty(url)) {
            sendMessage(33, 0, 0, null);
            return;
        }
        // Set before the thread starts so that the first progress update already sees it true.
        downloading = true;
        downloadThread = new Thread(new DownloadTask(this, url, savePath, fileName));
        downloadThread.start();
    }
}
