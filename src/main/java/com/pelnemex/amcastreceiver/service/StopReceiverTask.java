/*
 * Undoes StartReceiverTask: it stops both channels, stops discovery and closes the connect server,
 * nulling each field so the next start builds fresh objects. Fields that are already null are
 * skipped, so a second run does nothing.
 */
package com.pelnemex.amcastreceiver.service;

class StopReceiverTask implements Runnable {
    final AndroidDisplayService owner;

    StopReceiverTask(AndroidDisplayService owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.primaryClient != null) {
            owner.primaryClient.stop();
            owner.primaryClient = null;
        }
        if (owner.secondaryClient != null) {
            owner.secondaryClient.stop();
            owner.secondaryClient = null;
        }
        if (owner.transport != null) {
            owner.transport.stopDiscovery();
            owner.transport = null;
        }

        if (owner.connectServer != null) {
            owner.connectServer.close();
            owner.connectServer = null;
        }
    }
}
