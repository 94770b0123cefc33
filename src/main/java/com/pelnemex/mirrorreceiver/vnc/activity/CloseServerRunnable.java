/*
 * Tears down a VncCanvasActivity's mirroring session when run. It stops the RFB service, then the
 * H.264 and audio sockets. If centeredLayout was set, it either restarts surface drawing for
 * deviceType 1 or broadcasts event 4369 to EventDispatcher listeners, and then clears the flag.
 */
package com.pelnemex.mirrorreceiver.vnc.activity;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.mirrorreceiver.vnc.service.RfbProtoService;
import com.pelnemex.mirrorreceiver.vnc.mgr.EventDispatcher;

class CloseServerRunnable implements Runnable {
   final VncCanvasActivity activity;

   CloseServerRunnable(VncCanvasActivity activity) {
      this.activity = activity;
   }

   public void run() {
      AppLogger.log("VncCanvasActivity", "start close server!");
      RfbProtoService.stop(this.activity);
      this.activity.stopH264Socket();
      this.activity.stopAudioSocket();
      AppLogger.log("VncCanvasActivity", "over close server!");
      if (this.activity.centeredLayout) {
         if (this.activity.connection.deviceType == 1) {
            this.activity.startDrawSurfaceTask();
         } else {
            EventDispatcher.getInstance().notifyListeners(4369, (Object)null);
         }

         this.activity.centeredLayout = false;
      }

      // For deviceType 1 the web client is disconnected and dropped, so a later run skips this
      // step.
      if (this.activity.connection.deviceType == 1 && this.activity.webClient != null) {
         this.activity.webClient.disconnect();
         this.activity.webClient = null;
      }

   }
}
