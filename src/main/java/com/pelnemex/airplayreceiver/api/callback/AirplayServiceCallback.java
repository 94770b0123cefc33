package com.pelnemex.airplayreceiver.api.callback;

/**
 * State of the AirPlay service and of each sender (ip = the sender's connection id).
 */
public interface AirplayServiceCallback {
    void onWaitTimeOut();

    void onOpenSuccess();

    void onOpenFail();

    void onAudioStart(String ip);

    void onAudioQuit(String ip);

    void onMirrorStart(String ip);

    void onMirrorStop(String ip);
}
