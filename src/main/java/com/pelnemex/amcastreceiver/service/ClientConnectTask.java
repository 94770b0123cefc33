/*
 * Runs the receive loop of the client that the owner's map holds for one host; it is queued on
 * that host's own pool.
 */
package com.pelnemex.amcastreceiver.service;

class ClientConnectTask implements Runnable {
    final ConnectSocketServer owner;
    final String host;

    ClientConnectTask(ConnectSocketServer owner, String host) {
        this.owner = owner;
        this.host = host;
    }

    @Override
    public void run() {
        owner.clients.get(host).receiveLoop();
    }
}
