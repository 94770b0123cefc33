package com.pelnemex.dlnasdk.dmp;

import java.util.Arrays;

import org.jupnp.model.meta.Device;

/**
 * A UPnP device with its display labels; two items are equal when they hold the same device (UDN).
 */
public class DeviceItem {

    private final Device<?, ?, ?> device;
    private final String[] label;

    public DeviceItem(Device<?, ?, ?> device, String... label) {
        this.device = device;
        this.label = label;
    }

    public Device<?, ?, ?> getDevice() {
        return device;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeviceItem && device.getIdentity().getUdn().equals(((DeviceItem) o).device.getIdentity().getUdn());
    }

    @Override
    public int hashCode() {
        return device.getIdentity().getUdn().hashCode();
    }

    @Override
    public String toString() {
        return label.length > 0 ? Arrays.toString(label) : device.getDisplayString();
    }
}
