/*
 * Brings the service's receiver parts up in order: ClientSession initialised with the app context,
 * the connect server on fixed port 15432, two ReceiverChannels on the stored primary and secondary
 * ports, and then discovery. Each part is created only while its field is null, so a repeated run
 * reuses existing objects, although start is still called on both channels every time. An
 * IOException skips the remaining steps and is printed.
 */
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
                owner.transport = ClientSession.getInstance();
                owner.transport.init(MirrorCastManager.getInstance().getContext());
            }
            if (owner.connectServer == null) {
                owner.connectServer = new ConnectSocketServer(15432);
            }

            if (owner.primaryClient == null) {
                owner.primaryClient = new ReceiverChannel(MirrorCastManager.getInstance().getContext(), owner.primaryPort);
            }

            owner.primaryClient.start();
            if (owner.secondaryClient == null) {
                owner.secondaryClient = new ReceiverChannel(MirrorCastManager.getInstance().getContext(), owner.secondaryPort);
            }
            owner.secondaryClient.start();
            // Discovery starts last, after both channels have been started.
            owner.transport.startDiscovery();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
