package com.pelnemex.dlnasdk.inter;

/**
 * Told by DLNAServerManager when this device's own renderer joins or leaves the registry.
 */
public interface DeviceCallback {

    void onDmrAdded();

    void onDeviceRemoved();
}
