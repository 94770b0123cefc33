package com.pelnemex.amcastreceiver.api.callback;

/**
 * 音频回调接口
 */

public interface AudioCallback {
    /**
     * 连接已打开
     */
    void onOpen(String from, String message);

    /**
     * 音频开始
     */
    void onStart(String from);

    /**
     * 接收到音频数据
     */
    void onAudioDataReceive(byte[] data, String from);

    /**
     * 停止
     */
    void onStop(String from);

}
