/*
 * Holds the process-wide DLNA state: the bound UPnP service, the renderer and media-server lists,
 * and the registry listener that turns jUPnP registry events into DeviceItem updates and
 * DeviceCallback notifications. bindService2 binds AndroidUpnpServiceImpl through the application
 * context using the shared UpnpServiceConnection. That connection fills upnpService and registers
 * the listener once the bind completes. stop removes local devices and hands the unbind to a
 * CleanupThread, which a later bindService2 waits for. DeviceCallback fires only for devices whose
 * friendly name equals SettingManager's device name.
 */
package com.pelnemex.dlnasdk.manager;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import com.pelnemex.dlnasdk.application.DlnaApplication;
import com.pelnemex.dlnasdk.dmp.DeviceItem;
import com.pelnemex.dlnasdk.dms.DmsDevice;
import com.pelnemex.dlnasdk.inter.DeviceCallback;

import java.util.ArrayList;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.android.AndroidUpnpServiceImpl;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.registry.DefaultRegistryListener;
import org.jupnp.registry.Registry;

public class DLNAServerManager {

    private final String tag = "DLNAServerManager";
    /**
     * Set by UpnpServiceConnection on connect and cleared by onServiceDisconnected or
     * CleanupThread; isConnected reports whether it is currently set.
     */
    AndroidUpnpService upnpService;
    /**
     * Package-private so UpnpServiceConnection can clear both lists on every connect and pick
     * defaults from them.
     */
    ArrayList<DeviceItem> mediaServers = new ArrayList<DeviceItem>();
    ArrayList<DeviceItem> renderers = new ArrayList<DeviceItem>();
    /**
     * Must be set before binding, because onServiceConnected calls it directly and then registers
     * it with the registry.
     */
    DeviceListener registryListener;
    /**
     * Created only while null and the demo setting is on, so later reconnects reuse the same demo
     * server.
     */
    DmsDevice demoServer;

    /**
     * True from bindService2 until CleanupThread unbinds; CleanupThread skips unbindService while
     * it is false.
     */
    boolean bound = false;

    /**
     * Most recent teardown thread; bindService2 joins and clears it so a new bind never overlaps a
     * pending unbind.
     */
    private Thread cleanupThread;

    private DeviceCallback callback;

    private DLNAServerManager() {
    }

    public boolean isConnected() {
        return null != upnpService;
    }

    /**
     * Binds with a fresh default DeviceListener.
     */
    public void start2() {
        this.bindService2(null);
    }

    /**
     * Does nothing while SettingManager reports disabled. Local devices are removed here, on the
     * calling thread, because CleanupThread clears upnpService first and the registry would no
     * longer be reachable.
     */
    public void stop() {
        if (SettingManager.getInstance().isEnabled()) {
            if (upnpService != null && upnpService.getRegistry() != null) {
                upnpService.getRegistry().removeAllLocalDevices();
            }
            cleanupThread = new CleanupThread(this);
            cleanupThread.start();
        }
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE lazily and thread-safely on the
     * first getInstance call.
     */
    private static class SingletonHolder {
        public static final DLNAServerManager INSTANCE = new DLNAServerManager();
    }

    public static DLNAServerManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setCallback(DeviceCallback callback) {
        this.callback = callback;
    }

    /**
     * Connection to the UPnP service, bound with the application context.
     */
    ServiceConnection serviceConnection = new UpnpServiceConnection(this);

    /**
     * Waits for any pending CleanupThread, installs the given listener or a default one, and then
     * binds. bound is set as soon as bindService has been called, before the connection callback
     * arrives.
     */
    public void bindService2(DeviceListener registryListener) {
        if (cleanupThread != null) {
            try {
                cleanupThread.join();
            } catch (InterruptedException e) {
                // join clears the interrupt status when it throws, so the status is restored here
                // for the caller.
                Thread.currentThread().interrupt();
            }
            cleanupThread = null;
        }
        if (registryListener == null) {
            this.registryListener = new DeviceListener();
        } else {
            this.registryListener = registryListener;
        }

        // Note: service must be show in manifest.
        DlnaApplication.getInstance().getContext().bindService(
                new Intent(DlnaApplication.getInstance().getContext(), AndroidUpnpServiceImpl.class),
                serviceConnection,
                Context.BIND_AUTO_CREATE
        );
        bound = true;
    }

    /**
     * Maps jUPnP registry callbacks onto DeviceItem-level hooks. UpnpServiceConnection also calls
     * the plain onDeviceAdded and onDmrAdded hooks directly for devices it handles at connect
     * time.
     */
    public class DeviceListener extends DefaultRegistryListener {
        public void onDeviceAdded(DeviceItem deviceItem) {
            Log.d(tag, "deviceAdded DeviceItem:" + deviceItem);
        }

        public void onDeviceRemoved(DeviceItem deviceItem) {
            Log.d(tag, "deviceRemoved DeviceItem:" + deviceItem);
            // Only a device whose friendly name equals the configured device name triggers the
            // callback.
            if (SettingManager.getInstance().getDeviceName().equals(deviceItem.getDevice().getDetails().getFriendlyName())) {
                if (callback != null) {
                    callback.onDeviceRemoved();
                }
            }
        }

        public void onDmrAdded(DeviceItem deviceItem) {
            Log.d(tag, "dmrAdded DeviceItem:" + deviceItem);

            // The contains check keeps a single entry for equal DeviceItems, so repeated
            // announcements of a renderer do not add it twice.
            if (!renderers.contains(deviceItem)) {
                renderers.add(deviceItem);
            }
            if (SettingManager.getInstance().getDeviceName().equals(deviceItem.getDevice().getDetails().getFriendlyName())) {
                if (callback != null) {
                    callback.onDmrAdded();
                }
            }
        }

        public void onDmrRemoved(DeviceItem deviceItem) {
            Log.d(tag, "dmrRemoved DeviceItem:" + deviceItem);
            if (renderers.contains(deviceItem)) {
                renderers.remove(deviceItem);
            }

        }

        @Override
        public void localDeviceAdded(Registry registry, LocalDevice device) {
            Log.d(tag, "localDeviceAdded:" + device.toString() + device.getType().getType());
            // Uses the same four-argument form as for remote devices, so local devices also get
            // the "(REMOTE) " label prefix.
            DeviceItem deviceItem = new DeviceItem(device, device.getDetails().getFriendlyName(), device.getDisplayString(), "(REMOTE) " + device.getType().getDisplayString());
            onDeviceAdded(deviceItem);
        }

        @Override
        public void localDeviceRemoved(Registry registry, LocalDevice device) {
            Log.d(tag, "localDeviceRemoved:" + device.toString() + device.getType().getType());
            DeviceItem deviceItem = new DeviceItem(device, device.getDisplayString());
            onDeviceRemoved(deviceItem);
        }

        @Override
        public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
            Log.d(tag, "remoteDeviceAdded:" + device);
            // Only devices in the schemas-upnp-org namespace are routed. For example, the type
            // urn:schemas-upnp-org:device:MediaRenderer:1 has namespace schemas-upnp-org and type
            // MediaRenderer, so it goes to onDmrAdded. MediaServer goes to onDeviceAdded, and any
            // other type is only logged.
            if (device.getType().getNamespace().equals("schemas-upnp-org") && device.getType().getType().equals("MediaServer")) {
                final DeviceItem deviceItem = new DeviceItem(device, device.getDetails().getFriendlyName(), device.getDisplayString(), "(REMOTE) " + device.getType().getDisplayString());
                onDeviceAdded(deviceItem);
            }
            if (device.getType().getNamespace().equals("schemas-upnp-org") && device.getType().getType().equals("MediaRenderer")) {
                final DeviceItem deviceItem = new DeviceItem(device, device.getDetails().getFriendlyName(), device.getDisplayString(), "(REMOTE) " + device.getType().getDisplayString());
                onDmrAdded(deviceItem);
            }
        }

        @Override
        public void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice device,
                                                Exception ex) {
            Log.d(tag, "remoteDeviceDiscoveryFailed");
        }

        @Override
        public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device) {
            Log.d(tag, "remoteDeviceDiscoveryStarted");
        }

        @Override
        public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
            Log.d(tag, "remoteDeviceRemoved registry:" + registry + "device:" + device);
            // Every removal first passes through the friendly-name check. A renderer is then
            // rebuilt as a full DeviceItem so that it can be dropped from the renderers list.
            final DeviceItem deviceItem = new DeviceItem(device, device.getDisplayString());
            onDeviceRemoved(deviceItem);
            if (device.getType().getNamespace().equals("schemas-upnp-org") && device.getType().getType().equals("MediaRenderer")) {
                final DeviceItem deviceItem2 = new DeviceItem(device, device.getDetails().getFriendlyName(), device.getDisplayString(), "(REMOTE) " + device.getType().getDisplayString());
                onDmrRemoved(deviceItem2);
            }
        }
    }
}
