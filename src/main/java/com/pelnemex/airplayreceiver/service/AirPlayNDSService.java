/*
 * Android service that starts the AirplayDisplay NDS service once per run. The static running flag
 * is set on the first onStartCommand and cleared in onDestroy. ServiceRestarter polls that flag,
 * so a restart waits until the old instance has been destroyed.
 */
package com.pelnemex.airplayreceiver.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.pelnemex.airplay.AirplayDisplay;
import com.pelnemex.airplayreceiver.AirplayHub;
import com.pelnemex.airplayreceiver.log.LogBridge;
import com.pelnemex.airplayreceiver.manager.ExecutorRegistry;

public class AirPlayNDSService extends Service {
    /**
     * 标志服务是否正在运行
     */
    static volatile boolean running = false;
    Handler handler = null;

    private final int ndsPort = 9029;

    public AirPlayNDSService() {
        handler = new ServiceHandler(this, Looper.getMainLooper());
    }

    /**
     * @return 当前服务是否启动标志
     */
    public static boolean isRunning() {
        return running;
    }

    /**
     * 等待服务停止后启动服务
     */
    public static void startNDSService2() {
        LogBridge.error("AirPlayNDSService", "startNDSService !!");
        // Runs on the single-thread StartNDS executor, so repeated calls queue their restarts one
        // after another.
        ExecutorRegistry.getExecutor("StartNDS").execute(new ServiceRestarter());
    }

    public static void stopNDSService() {
        Context context = AirplayHub.getInstance().getContext();
        context.stopService(new Intent(context, AirPlayNDSService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only, so it cannot be bound.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogBridge.error("AirPlayNDSService", "onDestroy");
        running = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogBridge.error("AirPlayNDSService", "onStartCommand isStart:" + running);
        // Later start commands that arrive while running only log, so startNDSService is not
        // called twice.
        if (!running) {
            running = true;
            AirplayDisplay.getInstance().startNDSService();
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
