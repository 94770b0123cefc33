/*
 * Sends one whole encoded frame copied by CodecCallback as a single packet marked as last.
 */
package com.pelnemex.mirrorcast.service;

class FrameSendTask implements Runnable {
    final byte[] data;
    final CodecCallback owner;

    FrameSendTask(CodecCallback owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        owner.castService.sendPacket(data,true);
    }
}
