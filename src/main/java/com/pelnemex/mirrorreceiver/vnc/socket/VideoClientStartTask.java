/*
 * Runs the readLoop of the H264SocketServer client stored in clientMap under key. The client is
 * looked up when the task starts on its pool thread.
 */
package com.pelnemex.mirrorreceiver.vnc.socket;

class VideoClientStartTask implements Runnable {
    final H264SocketServer owner;
    final String key;

    VideoClientStartTask(H264SocketServer owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void run() {
        owner.clientMap.get(key).readLoop();
    }
}
