/*
 * Resolves a found service with an mDNS lookup of its name under "_apowermirror._tcp", builds an
 * AndroidDeviceModel from each returned instance's TXT attributes, and hands it to AmcastManager.
 * Every model takes its name from the NsdServiceInfo rather than from the instance. Any exception
 * from the lookup or from model building is printed and ends the task.
 */
package com.pelnemex.amcastreceiver.client;

import android.net.nsd.NsdServiceInfo;
import android.util.Log;

import com.pelnemex.amcastreceiver.manager.AmcastManager;
import com.pelnemex.amcastreceiver.model.AndroidDeviceModel;

import net.posick.mDNS.Lookup;
import net.posick.mDNS.ServiceInstance;

class NsdLookupTask implements Runnable {
    final NsdDiscoveryListener listener;
    final NsdServiceInfo serviceInfo;

    NsdLookupTask(NsdDiscoveryListener listener, NsdServiceInfo serviceInfo) {
        this.listener = listener;
        this.serviceInfo = serviceInfo;
    }

    public void run() {
        try {
            Lookup lookup = new Lookup(serviceInfo.getServiceName(), "_apowermirror._tcp");
            ServiceInstance[] instances = lookup.lookupServices();
            for (ServiceInstance instance : instances) {
                Log.d("DiscoverMirrorNSDClient", "service txt:" + instance.getTextAttributes());
                AndroidDeviceModel deviceModel = new AndroidDeviceModel();
                deviceModel.updateFromMap(instance.getTextAttributes());
                deviceModel.setName(serviceInfo.getServiceName());
                Log.e("DiscoverMirrorNSDClient", "deviceModel:" + deviceModel.toString());
                // Stop handling results once a device with the ignored name prefix shows up
                if (this.listener.client.ignorePrefix != null && deviceModel.getName().startsWith(this.listener.client.ignorePrefix)) {
                    Log.e("DiscoverMirrorNSDClient", "startsWith:" + this.listener.client.ignorePrefix + " break");
                    break;
                }
                AmcastManager.getInstance().addDevice(deviceModel, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
