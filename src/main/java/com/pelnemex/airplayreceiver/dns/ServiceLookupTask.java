/*
 * Runs off the discovery callback thread to resolve a found service by name through an mDNS
 * Lookup. It turns each returned instance's TXT attributes into a DeviceModel named after the
 * service. Each model is only logged, and any exception is printed and ends the task.
 */
package com.pelnemex.airplayreceiver.dns;

import android.net.nsd.NsdServiceInfo;
import android.util.Log;

import com.pelnemex.airplayreceiver.model.DeviceModel;

import net.posick.mDNS.Lookup;
import net.posick.mDNS.ServiceInstance;

class ServiceLookupTask implements Runnable {
    final MirrorDiscoveryListener MirrorDiscoveryListener;
    final NsdServiceInfo serviceInfo;

    ServiceLookupTask(MirrorDiscoveryListener listener, NsdServiceInfo serviceInfo) {
        this.MirrorDiscoveryListener = listener;
        this.serviceInfo = serviceInfo;
    }

    @Override
    public void run() {
        try {
            Lookup lookup = new Lookup(serviceInfo.getServiceName(), "_apowermirror._tcp");

            ServiceInstance[] serviceInstances = lookup.lookupServices();
            // An empty result skips the loop and logs nothing.
            for (ServiceInstance serviceInstance : serviceInstances) {
                Log.d(MirrorDiscoveryClient.TAG, "service txt:" + serviceInstance.getTextAttributes());
                DeviceModel deviceModel = new DeviceModel();
                deviceModel.update(serviceInstance.getTextAttributes());
                deviceModel.setName(serviceInfo.getServiceName());
                Log.d(MirrorDiscoveryClient.TAG, "deviceModel:" + deviceModel.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
