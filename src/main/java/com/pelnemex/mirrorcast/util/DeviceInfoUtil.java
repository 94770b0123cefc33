package com.pelnemex.mirrorcast.util;

import android.content.Context;
import android.os.Build;

import com.pelnemex.common.DeviceUtil;
import com.pelnemex.mirrorcast.DeviceModel;
import com.pelnemex.mirrorcast.MirrorCastApplication;
import com.pelnemex.mirrorcast.screencast.jetty.MirrorWebService;

/**
 * This device as the channel clients and the DNS-SD announcement describe it.
 */
public class DeviceInfoUtil {
    public static DeviceModel getDeviceInfo(Context context) {
        DeviceModel model = new DeviceModel();
        model.setDeviceId(DeviceUtil.getUniqueDeviceId(context));
        model.setDeviceName(MirrorCastApplication.getInstance().getDeviceName());
        model.setIp(NetworkUtil.getIpAddress(context));
        model.setPort(MirrorWebService.port);
        model.setDevice(Build.DEVICE);
        model.setManufacturer(Build.MANUFACTURER);
        model.setDeviceType(MirrorCastApplication.getInstance().getDeviceType());
        return model;
    }
}
