/*
 * Runs the readLoop of the audio client stored in the server's socketMap under the given address.
 * The client is looked up when the task starts, not when it is queued.
 */
package com.pelnemex.mirrorreceiver.vnc.socket;

class AudioClientStartTask implements Runnable {
    final AudioSocketServer server;
    final String address;

    AudioClientStartTask(AudioSocketServer server, String address) {
        this.server = server;
        this.address = address;
    }

    @Override
    public void run() {
        server.socketMap.get(address).readLoop();
    }
}
