/*
 * Calls AudioSocketServer.startServer on the initAudioServer pool thread, which then stays in the
 * accept loop. The string stored as address is the key passed in by the server's constructor.
 */
package com.pelnemex.mirrorreceiver.vnc.socket;

class ServerStartTask implements Runnable {
    final AudioSocketServer server;
    final int port;
    final String address;

    ServerStartTask(AudioSocketServer server, int port, String address) {
        this.server = server;
        this.port = port;
        this.address = address;
    }

    @Override
    public void run() {
        server.startServer(port, address);
    }
}
