package com.pelnemex.amcast.advanced.api.callback;

/**
 * 连接回调
 *
 */

public interface AMCastCallback {

    /**
     * 连接准备
     *
     * @param deviceName 设备名称
     */
    void onPrepare(String deviceName, String ip);

    /**
     * 视频开始
     *
     * @param deviceName 设备名称
     */
    void onVideoStart(String deviceName);

    /**
     * 视频停止
     *
     * @param deviceName 设备名称
     */
    void onVideoStop(String deviceName);
}
