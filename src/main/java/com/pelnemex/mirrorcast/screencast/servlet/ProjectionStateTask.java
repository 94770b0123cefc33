/*
 * Runnable that records in MirrorSocketServlet2's static flags that the media projection is open
 * and that no projection request is pending.
 */
package com.pelnemex.mirrorcast.screencast.servlet;

class ProjectionStateTask implements Runnable {
    final MirrorSocketServlet2.MirrorClient session;
    ProjectionStateTask(MirrorSocketServlet2.MirrorClient s){
        session=s;
    }
    @Override
    public void run() {
        MirrorSocketServlet2.mediaProjectionOpen = true;
        MirrorSocketServlet2.mediaRequesting = false;
    }
}
