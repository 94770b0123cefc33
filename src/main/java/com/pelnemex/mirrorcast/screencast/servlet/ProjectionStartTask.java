/*
 * Runnable that calls MirrorController.getInstance().start(), so mirroring starts on whatever
 * thread or executor runs it.
 */
package com.pelnemex.mirrorcast.screencast.servlet;

import com.pelnemex.mirrorcast.screencast.mirror.MirrorController;

class ProjectionStartTask implements Runnable {
    final MirrorSocketServlet2.MirrorClient session;
    ProjectionStartTask(MirrorSocketServlet2.MirrorClient s){
        session = s;
    }

    @Override
    public void run() {
        MirrorController.getInstance().start();
    }
}
