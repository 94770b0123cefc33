package com.pelnemex.mirrorreceiver.vnc.utils;

import android.content.Context;
import android.os.Build;

import com.pelnemex.discovery.model.DeviceModel;
import com.pelnemex.mirrorreceiver.AppManager;

/** Describes this TV to the PC's helper: the name shown there is the app's device name. */
public class DeviceInfoHelper {
    public static DeviceModel buildDeviceInfo(Context context) {
        DeviceModel model = new DeviceModel();
        String name = AppManager.getInstance().getDeviceName();
        model.setName(name != null ? name : Build.MODEL);
        model.setManufacturer(Build.MANUFACTURER);
        model.setDevice(Build.DEVICE);
        return model;
    }
}
