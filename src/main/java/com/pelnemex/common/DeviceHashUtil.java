package com.pelnemex.common;

import android.content.Context;

public class DeviceHashUtil {
    public static String getDeviceHash(Context context) {
        return DeviceUtil.getDeviceHash(context);
    }
}
