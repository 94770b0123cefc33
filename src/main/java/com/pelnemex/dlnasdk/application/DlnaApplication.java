/*
 * Holds process-wide DLNA state. init stores the application and its context, and setDeviceInfo
 * records the device UDN, name and local address. The public fields hold a UPnP service handle and
 * two DeviceItem references that other code reads and replaces directly. Each getter returns null
 * until the matching setter has run, while enabled starts as true.
 */
package com.pelnemex.dlnasdk.application;

import android.app.Application;
import android.content.Context;

import com.pelnemex.dlnasdk.dmp.DeviceItem;

import java.net.InetAddress;

import org.jupnp.android.AndroidUpnpService;

public class DlnaApplication {
    public AndroidUpnpService upnpService;
    public DeviceItem dmpController;
    public DeviceItem dmpSecondary;

    public boolean enabled = true;

    private Application application;

    private Context context;

    private String deviceName;

    private String deviceUdn;

    private InetAddress localAddress;

    private final String tag = "DLNAApplication";

    /**
     * Creates the single instance lazily on the first getInstance call.
     */
    private static class SingletonHolder {
        public final static DlnaApplication INSTANCE = new DlnaApplication();
    }

    private DlnaApplication() {

    }

    public static DlnaApplication getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
        this.context = application.getApplicationContext();
    }

    public void setDeviceInfo(String deviceUdn, String deviceName, InetAddress localAddress) {
        this.deviceUdn = deviceUdn;
        this.deviceName = deviceName;
        this.localAddress = localAddress;
    }

    public Context getContext() {
        return context;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceUdn() {
        return deviceUdn;
    }

}
