/*
 * Runs on the server's pool. It logs, then calls startServer, which binds the port and keeps this
 * thread in the accept loop.
 */
package com.pelnemex.amcastreceiver.service;

import com.pelnemex.common.logger.AppLogger;

class ConnectServerTask implements Runnable {
    final ConnectSocketServer owner;
    final int port;

    ConnectServerTask(ConnectSocketServer owner, int port) {
        this.owner = owner;
        this.port = port;
    }

    @Override
    public void run() {
        AppLogger.a("ConnectSocketServer", "ConnectSocketServer start ");
        owner.startServer(port);
    }
}
