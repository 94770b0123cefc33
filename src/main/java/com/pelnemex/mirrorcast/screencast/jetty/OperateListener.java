package com.pelnemex.mirrorcast.screencast.jetty;

import android.graphics.Path;

import com.pelnemex.mirrorcast.event.ActionBean2;
import com.pelnemex.mirrorcast.manager.ControllerManager;

/**
 * Forwards each gesture to the service; the service, not this class, checks whether remote control
 * is enabled.
 */
class OperateListener implements ControllerManager.OperateCallback {
    final MirrorWebService service;

    OperateListener(MirrorWebService mirrorWebService) {
        this.service = mirrorWebService;
    }

    @Override
    public void onOperate(ActionBean2 actionBean, Path path, long moveStartTime, long moveEndTime) {
        service.accessOperate(actionBean, path, moveStartTime, moveEndTime);

    }
}
