/*
 * A single shared service that starts and stops the receiver components on background pools. start
 * stores the two ports, sets the static running flag and queues StartReceiverTask. destroy clears
 * the flag and queues StopReceiverTask and DestroyTask on separate pools. The component fields are
 * package-private so that those tasks can create, read and null them.
 */
package com.pelnemex.amcastreceiver.service;

import android.os.Handler;
import android.os.Looper;

import com.pelnemex.amcastreceiver.api.log.ApiLogger;
import com.pelnemex.amcastreceiver.client.ClientSession;
import com.pelnemex.amcastreceiver.client.ReceiverChannel;
import com.pelnemex.amcastreceiver.manager.TaskExecutor;

public class AndroidDisplayService {
    public static boolean running = false;
    private Handler mainHandler = new ServiceHandler(this, Looper.getMainLooper());
    int primaryPort;
    int secondaryPort;
    ReceiverChannel primaryClient, secondaryClient;
    ClientSession transport;
    ConnectSocketServer connectServer;

    private void scheduleStop() {
        TaskExecutor.getPool("stopReceiver").execute(new StopReceiverTask(this));
    }

    private void scheduleStart() {
        TaskExecutor.getPool("startReceiver").execute(new StartReceiverTask(this));
    }

    public void destroy() {
        running = false;
        ApiLogger.info("AndroidDisplayService","onDestroy");
        scheduleStop();
        TaskExecutor.getShortPool().execute(new DestroyTask(this));
    }


    /**
     * 单例静态内部类实现法
     */

    private static class InstanceHolder {
        /**
         * The JVM initialises the holder class on the first getInstance call, which creates
         * exactly one instance lazily, without explicit locking.
         */
        public static final AndroidDisplayService INSTANCE = new AndroidDisplayService();
    }

    public static AndroidDisplayService getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void start(int primaryPort, int secondaryPort) {
        // If either port is zero, both defaults are used. For example, start(5000, 0) ends with
        // 4486 and 14486, and the 5000 is dropped.
        if (primaryPort == 0 || secondaryPort == 0) {
            this.primaryPort = 4486;
            this.secondaryPort = 14486;
        } else {
            this.primaryPort = primaryPort;
            this.secondaryPort = secondaryPort;
        }
        running = true;
        scheduleStart();
    }


}
