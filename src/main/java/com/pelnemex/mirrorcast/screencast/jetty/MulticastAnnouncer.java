package com.pelnemex.mirrorcast.screencast.jetty;

import com.pelnemex.mirrorcast.util.DeviceInfoUtil;

/**
 * Advertises whatever port holds when it runs, so it reflects the server only once a port is
 * chosen.
 */
class MulticastAnnouncer implements Runnable {
    final MirrorWebService service;

    MulticastAnnouncer(MirrorWebService mirrorWebService) {
        this.service = mirrorWebService;
    }

    @Override
    public void run() {
        // 开启组播
        if (null != service.multicaster) {
            service.multicaster.startMulticast(DeviceInfoUtil.getDeviceInfo(service.getApplicationContext()), MirrorWebService.port);
        }
    }
}
