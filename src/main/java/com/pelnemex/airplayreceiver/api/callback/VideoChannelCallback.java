/*
 * Contract for a sender's video stream: two init forms, raw byte chunks and a quit, each tagged
 * with an ip string.
 */
package com.pelnemex.airplayreceiver.api.callback;

public interface VideoChannelCallback {
    void videoInit(int videoType, int controlPID, String ip);
    void videoInit(byte[] videoInit, String ip);
    void videoWriteByteBuffer(byte[] data, String ip);
    void videoQuit(String ip);

}
