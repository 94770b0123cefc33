package com.pelnemex.mirrorcast.screencast.servlet;

import android.content.Intent;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.mirrorcast.screencast.bean.MirrorStatusInfo;
import com.pelnemex.mirrorcast.screencast.mgr.MirrorRequestManager;
import com.pelnemex.mirrorcast.screencast.mgr.MirrorStatusManager;
import com.pelnemex.mirrorcast.ui.MpHostActivity;

/**
 * Receives the result of the projection permission request for one mirror client.
 */
class ProjectionCallback implements MpHostActivity.ProjectionCallback{
    final MirrorSocketServlet2.MirrorClient session;
    ProjectionCallback(MirrorSocketServlet2.MirrorClient s){
        session = s;
    }
    @Override
    public void onProjectionGranted(int resultCode, Intent data) {
        AppLogger.log("MirrorSocketServlet", "getMediaProjection Success");
        session.startScreenCapture(resultCode, data);
    }

    @Override
    public void onNotSupported() {
        // Both flags are reset on the callback thread. The client message and closing of all
        // clients are queued on the request manager to run later.
        MirrorSocketServlet2.mediaProjectionOpen = false;
        MirrorSocketServlet2.mediaRequesting = false;
        MirrorStatusManager.getInstance().notifyStatus("MIRROR_FAIL", new MirrorStatusInfo(session.getClientIp(), "not support MediaProjection"));
        MirrorRequestManager.getInstance().submit(new MediaProjectionNotSupportedTask(this));
    }

    @Override
    public void onDenied() {
        // Same order as onNotSupported: reset flags, report MIRROR_FAIL, then queue the denial
        // handling.
        MirrorSocketServlet2.mediaProjectionOpen = false;
        MirrorSocketServlet2.mediaRequesting = false;
        MirrorStatusManager.getInstance().notifyStatus("MIRROR_FAIL", new MirrorStatusInfo(session.getClientIp(), "getMediaProjection Fail"));
        MirrorRequestManager.getInstance().submit(new MediaProjectionFailTask(this));
    }
}
