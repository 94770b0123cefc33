/*
 * Receives the bind result for DLNAServerManager's UPnP service and sets up discovery on the
 * shared manager. On connect it clears the device lists and publishes the service to the manager
 * and to DlnaApplication. It then optionally adds a demo media server and the local renderer,
 * reports media servers already in the registry, registers the listener and starts a search. Last,
 * it picks a default media server and renderer for DlnaApplication when none is set. A disconnect
 * only clears the service reference.
 */
package com.pelnemex.dlnasdk.manager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.pelnemex.dlnasdk.application.DlnaApplication;
import com.pelnemex.dlnasdk.dmp.DeviceItem;
import com.pelnemex.dlnasdk.dmr.DmrDevice;
import com.pelnemex.dlnasdk.dms.DmsDevice;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.model.meta.Device;

class UpnpServiceConnection implements ServiceConnection {

    final DLNAServerManager manager;

    UpnpServiceConnection(DLNAServerManager dlnaServerManager) {
        manager = dlnaServerManager;
    }

    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Clearing first means a reconnect starts with only what this connection reports.
        manager.mediaServers.clear();
        manager.renderers.clear();
        manager.upnpService = (AndroidUpnpService) iBinder;
        DlnaApplication.getInstance().upnpService = manager.upnpService;
        Log.v("DLNAServerManager", "Connected to UPnP Service");

        if (manager.demoServer == null && SettingManager.getInstance().isDemoEnabled()) {
            try {
                manager.demoServer = new DmsDevice(DlnaApplication.getInstance().getContext());
                manager.upnpService.getRegistry().addDevice(manager.demoServer.getDevice());
                final DeviceItem deviceItem = new DeviceItem(manager.demoServer.getDevice());
                manager.registryListener.onDeviceAdded(deviceItem);
            } catch (Exception ex) {
                Log.d("DLNAServerManager",
                        "Creating demo device failed", ex);
                // A failure while building the demo server ends the method here, so the renderer,
                // listener registration and search are all skipped.
                return;
            }
        }
        if (SettingManager.getInstance().isEnabled()) {
            DmrDevice dmrDevice = new DmrDevice(1,DlnaApplication.getInstance().getContext());
            manager.upnpService.getRegistry().addDevice(
                    dmrDevice.getDevice()
            );
            DeviceItem deviceItem = new DeviceItem(dmrDevice.getDevice());
            // Reported through a direct call because the listener is not yet registered and would
            // not see this addition.
            manager.registryListener.onDmrAdded(deviceItem);
        }
        // Media servers already present in the registry are reported now, since registering the
        // listener later does not replay them here.
        for (Device device : manager.upnpService.getRegistry().getDevices()) {
            if (device.getType().getNamespace().equals("schemas-upnp-org") && device.getType().getType().equals("MediaServer")) {
                final DeviceItem deviceItem = new DeviceItem(device, device.getDetails().getFriendlyName(), device.getDisplayString(), "(REMOTE) " + device.getType().getDisplayString());
                manager.registryListener.onDeviceAdded(deviceItem);
            }
        }
        // Registering the listener before starting the search lets devices that answer later
        // arrive through its callbacks.
        manager.upnpService.getRegistry().addListener(manager.registryListener);
        manager.upnpService.getControlPoint().search();
        // Only entries already in the lists at this point are candidates, and an existing
        // selection is never replaced.
        if (manager.mediaServers != null && manager.mediaServers.size() > 0) {
            if (DlnaApplication.getInstance().dmpController == null) {
                DlnaApplication.getInstance().dmpController = manager.mediaServers.get(0);
            }
        }
        if (manager.renderers != null && manager.renderers.size() > 0) {
            if (DlnaApplication.getInstance().dmpSecondary == null) {
                DlnaApplication.getInstance().dmpSecondary = manager.renderers.get(0);
            }
        }

        Log.d("DLNAServerManager", "serviceConnection over！");
    }

    public void onServiceDisconnected(ComponentName componentName) {
        Log.d("DLNAServerManager", "onServiceDisconnected");
        manager.upnpService = null;
    }
}
