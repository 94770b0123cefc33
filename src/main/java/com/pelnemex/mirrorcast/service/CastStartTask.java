/*
 * Queued by CastScreenService on the "castScreen" executor so that the blocking encode loop in
 * startCasting runs off the main thread.
 */
package com.pelnemex.mirrorcast.service;

import com.pelnemex.common.logger.AppLogger;

class CastStartTask implements Runnable {
    final CastScreenService castService;

    CastStartTask(CastScreenService castService) {
        this.castService = castService;
    }

    @Override
    public void run() {
        AppLogger.debug("CastScreenService", "启动投屏线程");
        castService.startCasting();
    }
}
