/*
 * Moves the shared service to its next screen and requests that screen from the server at a size
 * within the configured pixel limit. The index wraps to 0 after the last entry. The task does
 * nothing when there is no screen list or fewer than two screens. This task only moves the scale
 * step forward through advanceScaleIndex before sending the request through RfbClient.
 */
package com.pelnemex.mirrorreceiver.vnc.service;

import android.util.Log;

import com.pelnemex.mirrorreceiver.vnc.bean.ScreenInfo;
import com.pelnemex.mirrorreceiver.vnc.procotol.RfbClient;

import java.util.List;

class ScreenChangeTask implements Runnable {
    final ServiceMessageHandler handler; // 服务消息处理器

    ScreenChangeTask(ServiceMessageHandler serviceMessageHandler) {
        this.handler = serviceMessageHandler;
    }

    @Override
    public void run() {
        List<Integer> list = this.handler.service.screenIndexes;
        if (list == null) {
            return;
        }
        // With zero or one screen there is nothing to switch to, so the index is left unchanged.
        if (list.size() <= 1) {
            return;
        }
        RfbProtoService rfbProtoService = this.handler.service;
        rfbProtoService.currentScreenIndex++;
        // Wrap example: with three screens, index 2 becomes 3, which exceeds 2, so it is reset to
        // 0.
        if (rfbProtoService.currentScreenIndex > this.handler.service.screenIndexes.size() - 1) {
            this.handler.service.currentScreenIndex = 0;
        }
        ScreenInfo screenInfo = this.handler.service.screenInfoMap.get(this.handler.service.screenIndexes.get(this.handler.service.currentScreenIndex));
        // This compares object identity. When the looked-up ScreenInfo is the current one, no
        // request is sent, but currentScreenIndex stays advanced.
        if (this.handler.service.currentScreen == screenInfo) {
            Log.d("RfbProtoService", "疯狂点击。。。。");
            return;
        }
        // Example: a 3840x2160 size against a 1920x1080 limit gives 8294400 > 2073600, so the loop
        // below keeps stepping until the product fits.
        int[] size = this.handler.service.computeScaledSize(screenInfo);
        // Lower the scale step until the size fits the pixel limit or no smaller step is left
        while (size[0] * size[1] > RfbProtoService.connectionConfig.maxWidth * RfbProtoService.connectionConfig.maxHeight) {
            this.handler.service.advanceScaleIndex();
            size = this.handler.service.computeScaledSize(screenInfo);
            if (this.handler.service.scaleIndex == this.handler.service.scaleSizes.size() - 1) {
                break;
            }
        }
        RfbClient rfbClient = this.handler.service.rfbClient;
        rfbClient.requestScreen(this.handler.service.screenIndexes.get(this.handler.service.currentScreenIndex).intValue(), size[0], size[1]);
    }
}
