package com.pelnemex.airplayreceiver.api.callback;

/**
 * Decoded PCM audio of each sender.
 */
public interface AudioChannelCallback {
    int audioInit(int sampleRate, boolean isStereo, boolean isSigned, int bitsPerSample, String ip);

    void audioQuit(String ip);

    void audioWriteByteBuffer(byte[] data, String ip);

    void audioWriteShortBuffer(short[] data, String ip);

    void setAudioVolume(float volume, String ip);
}
