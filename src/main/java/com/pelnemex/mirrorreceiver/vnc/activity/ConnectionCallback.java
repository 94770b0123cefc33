/*
 * Receives VncCallback events for a VncCanvasActivity and turns them into actions on that
 * activity: logging, framebuffer setup, encoding updates, state reports and UI tasks. Some work is
 * posted to the activity's uiHandler as small Runnables (ResumeTask, LinkRtspTask,
 * UpdateButtonAlphaTask, ConnectedToast, PasswordErrorToast). Protocol calls go through the
 * canvas's protoService after null checks. The activity's connection, h264Socket, surface size and
 * pendingState fields are shared state that is read and written here. Connection failures arrive
 * through onScaleChanged, which reports a state to the peer and then either finishes the activity
 * or schedules a retry.
 */
package com.pelnemex.mirrorreceiver.vnc.activity;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.discovery.model.DeviceModel;
import com.pelnemex.mirrorreceiver.vnc.decode.FrameDecoder;
import com.pelnemex.mirrorreceiver.vnc.procotol.VncCallback;
import com.pelnemex.mirrorreceiver.vnc.service.RfbProtoService;
import com.pelnemex.mirrorreceiver.vnc.utils.DeviceInfoHelper;

import java.io.IOException;

class ConnectionCallback implements VncCallback {
   final VncCanvasActivity activity;

   ConnectionCallback(VncCanvasActivity activity) {
      this.activity = activity;
   }

   public void onConnected() {
   }

   public void onRefresh() {
   }

   /**
    * Only deviceType 1 reports state (1, 0) through sendMacVncState; a failed send is printed and
    * dropped.
    */
   public void onPaused() {
      AppLogger.log("VncCanvasActivity", "linkVNC! connect_suc");
      if (this.activity.connection.deviceType != 1) {
         return;
      }
      DeviceModel device = DeviceInfoHelper.buildDeviceInfo(this.activity.getBaseContext());

      try {
         this.activity.sendMacVncState(device.getName(), 1, 0);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public void onResumed() {
      // Posted rather than run directly, so applyInputMode executes on the thread behind
      // uiHandler.
      this.activity.uiHandler.post(new ResumeTask(this));
   }

   public void onStarted() {
      // Both the canvas and its protoService may be null before setup; the same guard recurs in
      // the methods below.
      if (this.activity.getVncCanvas() != null && this.activity.getVncCanvas().protoService != null) {
         this.activity.getVncCanvas().protoService.registerListener();
      }

   }

   public void onFrameRect(String url, int left, int top, int screenWidth, int screenHeight) {
      StringBuilder message = new StringBuilder();
      message.append("linkRTSP url:");
      message.append(url);
      message.append("left:");
      message.append(left);
      message.append("top:");
      message.append(top);
      message.append("screenWidth:");
      message.append(screenWidth);
      message.append("screenHeight:");
      message.append(screenHeight);
      AppLogger.log("VncCanvasActivity", message.toString());
      // The reported screen size is stored on the activity, while the H.264 socket is given a
      // fixed 1920 by 1080 video size regardless of it.
      this.activity.surfaceHeight = screenHeight;
      this.activity.surfaceWidth = screenWidth;
      if (this.activity.h264Socket != null) {
         this.activity.h264Socket.setVideoSize(1920, 1080);
      }

      // The RTSP link starts 100 ms later on uiHandler, with the url and the reported size passed
      // to LinkRtspTask.
      this.activity.uiHandler.postDelayed(new LinkRtspTask(this, url, screenWidth, screenHeight), 100L);
   }

   public void onResize(int width, int height) {
      StringBuilder message = new StringBuilder();
      message.append("initBitmapData pcW :");
      message.append(width);
      message.append("pcH:");
      message.append(height);
      AppLogger.log("VncCanvasActivity", message.toString());
      // setupFramebuffer also needs the connection, so a resize that arrives before the connection
      // exists is skipped.
      if (this.activity.getVncCanvas() != null && this.activity.connection != null) {
         this.activity.getVncCanvas().setupFramebuffer(this.activity.connection, width, height);
      }

   }

   public void onLoadingChanged(boolean enabled) {
      try {
         if (this.activity.getVncCanvas() != null && this.activity.getVncCanvas().protoService != null) {
            // The flag is forwarded unchanged to updateEncodings; an IOException from it is
            // printed and dropped.
            this.activity.getVncCanvas().protoService.updateEncodings(enabled);
         }
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   /**
    * An exception from isServerReady is printed and dropped.
    */
   public void onClosed() {
      try {
         if (this.activity.getVncCanvas() != null && this.activity.getVncCanvas().protoService != null) {
            this.activity.getVncCanvas().protoService.isServerReady();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void onError(int code) {
      // The error code is handed to UpdateButtonAlphaTask and handled 10 ms later on uiHandler.
      this.activity.uiHandler.postDelayed(new UpdateButtonAlphaTask(this, code), 10L);
   }

   public FrameDecoder getRenderer() {
      // Returns null when no canvas exists; otherwise the canvas supplies the decoder through
      // createDecoder.
      return this.activity.getVncCanvas() != null ? this.activity.getVncCanvas().createDecoder() : null;
   }

   /**
    * connection must be non-null here, because deviceType is read without a check.
    */
   public void onScaleChanged(int errorCode) {
      AppLogger.log("VncCanvasActivity", "linkVNC! connect_fail errorCode：" + errorCode);
      // Only deviceType 1, or code 999 from any device, reaches the switch. For example,
      // deviceType 2 with code 1001 just shows the toast and finishes, with no retry.
      if (this.activity.connection.deviceType != 1 && 999 != errorCode) {
         this.activity.uiHandler.postDelayed(new ConnectedToast(this), 10L);
         this.activity.finish();
      } else {
         DeviceModel device;
         // Each failure code below reports state 4 to the peer with its own detail value: 1000
         // sends 4, 1001 sends 3, 1002 sends 2, 1003 sends 5, and any other code sends 6.
         switch(errorCode) {
         // Code 999 closes the activity without any state report.
         case 999:
            this.activity.finish();
            return;
         case 1000:
            AppLogger.log("VncCanvasActivity", "ERROR_CANNOT_CONNECT");
            device = DeviceInfoHelper.buildDeviceInfo(this.activity);

            try {
               this.activity.sendMacVncState(device.getName(), 4, 4);
               return;
            } catch (Exception e) {
               e.printStackTrace();
               return;
            }
         case 1001:
            StringBuilder message = new StringBuilder();
            message.append("ERROR_AUTHOR_FAIL errorTime:");
            message.append(this.activity.pendingState);
            AppLogger.log("VncCanvasActivity", message.toString());
            device = DeviceInfoHelper.buildDeviceInfo(this.activity);

            try {
               this.activity.sendMacVncState(device.getName(), 4, 3);
            } catch (Exception e) {
               e.printStackTrace();
            }

            // The RFB service is stopped before the failure is counted, so a retry starts from a
            // stopped service.
            RfbProtoService.stop(this.activity);
            // pendingState is logged before this increment, so the first failure logs 0. The count
            // then becomes 1 and a retry is scheduled; on the third failure it reaches 3 and the
            // activity finishes.
            this.activity.pendingState++;
            this.activity.uiHandler.post(new PasswordErrorToast(this));
            // retry until the password has failed three times
            if (this.activity.pendingState < 3) {
               this.activity.scheduleDelayedTask();
               return;
            }

            this.activity.finish();
            return;
         case 1002:
            AppLogger.log("VncCanvasActivity", "ERROR_DEVICE_TOO_MUCH");
            device = DeviceInfoHelper.buildDeviceInfo(this.activity);

            try {
               this.activity.sendMacVncState(device.getName(), 4, 2);
               return;
            } catch (Exception e) {
               e.printStackTrace();
               return;
            }
         case 1003:
            AppLogger.log("VncCanvasActivity", "ERROR_TIME_OUT");
            device = DeviceInfoHelper.buildDeviceInfo(this.activity);

            try {
               this.activity.sendMacVncState(device.getName(), 4, 5);
               return;
            } catch (Exception e) {
               e.printStackTrace();
               return;
            }
         default:
            device = DeviceInfoHelper.buildDeviceInfo(this.activity);

            try {
               this.activity.sendMacVncState(device.getName(), 4, 6);
               return;
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }

   }

   /**
    * Applies the scaling and input modes (applyInputMode) once the service has set the encodings.
    * The package's own ResumeTask belongs to SurfaceCallback; this one is ConnectionCallback's.
    */
   static class ResumeTask implements Runnable {
      final ConnectionCallback owner;

      ResumeTask(ConnectionCallback owner) {
         this.owner = owner;
      }

      public void run() {
         this.owner.activity.applyInputMode();
      }
   }
}
