/*
 * Starts and stops the Amcast mirror receiver as a lazily created singleton. start enables the
 * receiver, sets logging, starts AndroidDisplayService, configures the receiver and registers a
 * MirrorReceiverCallback last. stop destroys the service and unregisters the callback, and
 * isRunning reads AndroidDisplayService.running.
 */
package com.belvetro.main.tventerprise.mirrorreceiver;

import android.content.Context;

import com.pelnemex.amcast.advanced.receiver.AirplayDisplay2;
import com.pelnemex.amcastreceiver.AmcastReceiver;
import com.pelnemex.amcastreceiver.api.callback.VideoCallback;
import com.pelnemex.amcastreceiver.api.log.ApiLogger;
import com.pelnemex.amcastreceiver.manager.CastManager;
import com.pelnemex.amcastreceiver.service.AndroidDisplayService;
import com.belvetro.main.tventerprise.log.AmcastLogCallback;

public class MirrorReceiverManager {

    /**
     * Shared with MirrorReceiverCallback.onVideoDataReceive, which holds it while writing frames;
     * one lock covers every stream.
     */
    Object lock = new Object();
    private static volatile MirrorReceiverManager instance;

    private MirrorReceiverManager() {}

    /**
     * 阻塞直到镜像显示的Activity可用
     */
    final void waitForReceiver() {
        // Polls every 100 ms with no timeout; it is called from MirrorReceiverCallback.onStart.
        while (AirplayDisplay2.getInstance().getActivity() == null) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                // Unlike AirplayReceiverManager.waitForActivity, an interrupt is only printed and
                // the loop keeps waiting.
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止镜像接收服务
     */
    public void stop(Context context) {
        // The service is destroyed before the connection callback is cleared.
        AndroidDisplayService.getInstance().destroy();
        AmcastReceiver.getInstance().setConnectionCallback((VideoCallback)null);
    }

    public static MirrorReceiverManager getInstance() {
        if (instance == null) {
            synchronized(MirrorReceiverManager.class) {
                if (instance == null) {
                    instance = new MirrorReceiverManager();
                }
            }
        }
        return instance;
    }

    public boolean isRunning() {
        return AndroidDisplayService.running;
    }

    public void start(Context context) {
        AmcastReceiver.getInstance().setEnabled(true);
        ApiLogger.setCallback(new AmcastLogCallback());
        AndroidDisplayService.getInstance().start(4487, 24486);
        CastManager.getInstance().setCreateConnections(false);
        AmcastReceiver.getInstance().setPortrait(false);
        AmcastReceiver.getInstance().setMaxConnections(4);
        // The callback is registered last, after the service is started and configured, and keeps
        // the given context for launching MultiplePlayActivity.
        AmcastReceiver.getInstance().setConnectionCallback(new MirrorReceiverCallback(this, context));
    }
}
