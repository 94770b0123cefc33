/*
 * Performs the same session teardown as CloseServerRunnable, step for step. It stops the RFB
 * service and the H.264 and audio sockets, then takes the centeredLayout branch, which restarts
 * surface drawing for deviceType 1 or notifies listeners with event 4369.
 */
package com.pelnemex.mirrorreceiver.vnc.activity;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.mirrorreceiver.vnc.service.RfbProtoService;
import com.pelnemex.mirrorreceiver.vnc.mgr.EventDispatcher;

class CloseServerRunnableAlt implements Runnable {
   final VncCanvasActivity activity;

   CloseServerRunnableAlt(VncCanvasActivity activity) {
      this.activity = activity;
   }

   public void run() {
      AppLogger.log("VncCanvasActivity", "start close server!");
      RfbProtoService.stop(this.activity);
      this.activity.stopH264Socket();
      this.activity.stopAudioSocket();
      AppLogger.log("VncCanvasActivity", "over close server!");
      // Clearing centeredLayout after the branch means a second run skips both the redraw and the
      // notification.
      if (this.activity.centeredLayout) {
         if (this.activity.connection.deviceType == 1) {
            this.activity.startDrawSurfaceTask();
         } else {
            EventDispatcher.getInstance().notifyListeners(4369, (Object)null);
         }

         this.activity.centeredLayout = false;
      }

      if (this.activity.connection.deviceType == 1 && this.activity.webClient != null) {
         this.activity.webClient.disconnect();
         // Only deviceType 1 holds a web client; clearing it keeps repeat runs from disconnecting
         // twice.
         this.activity.webClient = null;
      }

   }
}
