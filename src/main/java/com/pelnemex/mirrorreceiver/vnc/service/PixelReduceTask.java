/*
 * Steps the shared RfbProtoService down one scale step and asks the server for the current screen
 * at the new size. This runs on the pool thread that executes the task. It returns before changing
 * anything while either screenIndexes or scaleSizes is still null.
 */
package com.pelnemex.mirrorreceiver.vnc.service;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.mirrorreceiver.vnc.procotol.RfbClient;

class PixelReduceTask implements Runnable {
    final ServiceMessageHandler handler; // 服务消息处理器

    PixelReduceTask(ServiceMessageHandler serviceMessageHandler) {
        this.handler = serviceMessageHandler;
    }

    @Override
    public void run() {
        RfbProtoService rfbProtoService = this.handler.service;
        if (rfbProtoService.screenIndexes == null) {
            return;
        }
        if (this.handler.service.scaleSizes == null) {
            return;
        }
        rfbProtoService.advanceScaleIndex();
        AppLogger.debug("RfbProtoService", "降低分辨率 pixIndex:" + this.handler.service.scaleIndex);
        // The size is computed after advanceScaleIndex, so the request carries the newly chosen
        // step.
        int[] scaledSize = this.handler.service.computeScaledSize(this.handler.service.currentScreen);
        RfbClient rfbClient = this.handler.service.rfbClient;
        // The screen id sent is the value stored at currentScreenIndex in screenIndexes, not the
        // position itself.
        rfbClient.requestScreen(this.handler.service.screenIndexes.get(this.handler.service.currentScreenIndex).intValue(), scaledSize[0], scaledSize[1]);
    }
}
