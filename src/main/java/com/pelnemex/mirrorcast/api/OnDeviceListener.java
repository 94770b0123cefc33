/*
 * Callback contract for device events: four methods receive a device name, an IP string and an
 * integer type, and onAllDeviceDisconnect takes no arguments.
 */
package com.pelnemex.mirrorcast.api;

public interface OnDeviceListener {
    void onDeviceConnect(String deviceName, String deviceIp, int deviceType);

    void onDeviceDisconnect(String deviceName, String deviceIp, int deviceType);

    void onAllDeviceDisconnect();

    void onDeviceUp(String deviceName, String deviceIp, int deviceType);

    void onDeviceDown(String deviceName, String deviceIp, int deviceType);
}
