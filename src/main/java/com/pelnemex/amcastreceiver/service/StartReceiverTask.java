package com.pelnemex.amcastreceiver.service;

import com.pelnemex.amcastreceiver.MirrorCastManager;
import com.pelnemex.amcastreceiver.client.ClientSession;
import com.pelnemex.amcastreceiver.client.ReceiverChannel;
import com.pelnemex.common.logger.AppLogger;

import java.io.IOException;

class StartReceiverTask implements Runnable {
    final AndroidDisplayService owner;

    StartReceiverTask(AndroidDisplayService owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppLogger.b("AndroidDisplayService", "startReceiver");
        try {
            if (owner.transport == null) {
                owner.transport = ClientSession.b();
                owner.transport.a(MirrorCastManager.g().c());
            }
            if (owner.connectServer == null) {
                owner.connectServer = new ConnectSocketServer(15432);
            }

            if (owner.primaryClient == null) {
                owner.primaryClient = new ReceiverChannel(MirrorCastManager.g().c(), owner.primaryPort);
            }

            owner.primaryClient.a();
            if (owner.secondaryClient == null) {
                owner.secondaryClient = new ReceiverChannel(MirrorCastManager.g().c(), owner.secondaryPort);
            }
            owner.secondaryClient.a();
            owner.transport.a();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
